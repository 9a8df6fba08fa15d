/*
 * A thin wrapper over the hook_report preferences file. getInstance builds a new wrapper on each
 * call from ContextHelper's context. Writes use apply, so they are stored asynchronously while
 * getBoolean sees them at once.
 */
package com.didi.tools.performance.hook.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.foundation.tools.ContextHelper;

/** Stored once-only flags of the hook reports (is_reported, is_init_reported), in the app's context. */
public final class HookPreferences {
    private final SharedPreferences sp;

    private HookPreferences(Context context) {
        sp = context.getSharedPreferences("hook_report", Context.MODE_PRIVATE);
    }

    public static HookPreferences getInstance() {
        return new HookPreferences(ContextHelper.getContext());
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
