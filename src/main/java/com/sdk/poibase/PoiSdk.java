package com.sdk.poibase;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;

/** Start of the POI SDK in the host app: its file log goes to files/poi_log, and a debuggable app also logs to logcat. */
public final class PoiSdk {
    private PoiSdk() {
    }

    public static void init(Context context) {
        File dir = new File(context.getFilesDir(), "poi_log");
        dir.mkdirs();
        PoiLogger.setLogDirectory(dir);
        PoiLogger.setAndroidLogEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }
}
