package com.didi.tools.performance.scheme.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Stored settings of the launch-time upload (enable_upload_flag, job_id, app_version, build_version). */
public final class UploadPrefs {
    private final SharedPreferences sp;

    private UploadPrefs(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("launch_time_upload", Context.MODE_PRIVATE);
    }

    /** Over the given app's preferences (the platform keeps one SharedPreferences per file). */
    public static UploadPrefs getInstance(Context context) {
        return new UploadPrefs(context);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
