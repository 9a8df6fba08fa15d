package com.didi.sdk.util;

import android.content.Context;

/** Screen metrics helpers. */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    /** The screen's logical density (px per dp). */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
