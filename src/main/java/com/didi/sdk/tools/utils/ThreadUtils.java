package com.didi.sdk.tools.utils;

/** Work posted to the main thread. */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MainHandlerKt.mainHandler.postDelayed(runnable, delayMillis);
    }
}
