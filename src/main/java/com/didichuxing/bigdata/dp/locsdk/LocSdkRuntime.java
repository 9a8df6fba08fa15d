/*
 * Singleton that wires up the SDK's runtime: init stores the application context and hands it to
 * the location store, the context cache and the Wi-Fi wrapper. start launches the dispatcher
 * thread, and stop only writes a log line.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.common.cache.DAppContextCache;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.LocationStore;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.WifiManagerWrapper;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.ThreadDispatcher;

/** Starts and stops the SDK's runtime services: the location store, the cached context, Wi-Fi and the SDK thread. */
public class LocSdkRuntime {
    private static final LocSdkRuntime INSTANCE = new LocSdkRuntime();
    private Context context;

    public static LocSdkRuntime getInstance() { return INSTANCE; }

    public void init(Context ctx) {
        // Keeps the application context rather than the caller's, so an activity passed in is not
        // held.
        context = ctx.getApplicationContext();
        LocationStore.getInstance().init(context);
        DAppContextCache.INSTANCE.setApplicationContext(context);
        WifiManagerWrapper.getInstance().init(context);
    }

    public void start() {
        ThreadDispatcher.getInstance().start();
    }

    public void stop() {
        LocSdkLogger.log("LocSdkRuntime stop");
    }
}
