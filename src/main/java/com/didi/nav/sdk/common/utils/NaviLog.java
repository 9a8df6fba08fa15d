/*
 * Writes info-level logcat lines under a "Navi-" tag prefix; a null message prints as "null".
 */
package com.didi.nav.sdk.common.utils;

import android.util.Log;

/** The navigation SDK's log. */
public class NaviLog {
    public static void info(String tag, String msg) {
        Log.i("Navi-" + tag, String.valueOf(msg));
    }
}
