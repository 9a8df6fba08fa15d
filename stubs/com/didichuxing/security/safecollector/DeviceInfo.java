// Stand-in for the device-info collector com.didichuxing.security.safecollector.DeviceInfo (maker's
// security SDK, not served): answers from the platform (Build, PackageManager, Settings) and keeps a
// generated fallback id in SharedPreferences. isBackground follows the app's started activities.
package com.didichuxing.security.safecollector;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.util.UUID;

public class DeviceInfo {
    private static Context appContext;
    private static int started;
    private static volatile String userId = "";

    private DeviceInfo() {
    }

    /** Optional: gives the SDK the app (else the running Application is taken) and tracks foreground. */
    public static synchronized void init(Context context) {
        if (appContext != null) return;
        appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityStarted(Activity a) { started++; }
                @Override public void onActivityStopped(Activity a) { started = Math.max(0, started - 1); }
                @Override public void onActivityCreated(Activity a, Bundle b) { }
                @Override public void onActivityResumed(Activity a) { }
                @Override public void onActivityPaused(Activity a) { }
                @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                @Override public void onActivityDestroyed(Activity a) { }
            });
        }
    }

    private static Context app() {
        if (appContext == null) {
            Application a = ActivityThread.currentApplication();
            if (a != null) init(a);
        }
        return appContext;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getModel(Context context) {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    private static PackageInfo packageInfo(Context c) {
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppVersion(Context context) {
        PackageInfo p = context == null ? null : packageInfo(context);
        return p == null || p.versionName == null ? "" : p.versionName;
    }

    public static String getAppVersion() {
        return getAppVersion(app());
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo p = context == null ? null : packageInfo(context);
        return p == null ? 0 : (int) p.getLongVersionCode();
    }

    /** The app's build number (its version code) as text. */
    public static String getBuildVersion() {
        return String.valueOf(getAppVersionCode(app()));
    }

    public static String getDeviceId(Context context) {
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null || id.isEmpty() ? getFallbackId() : id;
    }

    public static String getDeviceId() {
        return getDeviceId(app());
    }

    /** A random id made once and kept in the app's preferences. */
    public static synchronized String getFallbackId() {
        Context c = app();
        if (c == null) return "";
        SharedPreferences sp = c.getSharedPreferences("safecollector", Context.MODE_PRIVATE);
        String id = sp.getString("fallback_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("fallback_id", id).apply();
        }
        return id;
    }

    /** The signed-in user, as the app set it (empty when none). */
    public static void setUserId(String id) {
        userId = id == null ? "" : id;
    }

    public static String getUserId(Context context) {
        return userId;
    }

    public static boolean isBackground() {
        app();
        return started == 0;
    }
}
