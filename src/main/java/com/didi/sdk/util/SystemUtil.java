/*
 * init caches the app's version name from the package manager. Until init runs, or if the lookup
 * fails or gives null, getVersionName returns an empty string.
 */
package com.didi.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/** Device/app facts read once at init. */
public class SystemUtil {
    private static volatile Context context;
    private static volatile String versionName = "";

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName == null ? "" : pi.versionName;
        } catch (Exception ignored) {
        }
    }

    public static String getVersionName() { return versionName; }
}
