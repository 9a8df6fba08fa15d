package com.didi.sdk.foundation.tools;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.didi.sdk.business.api.AppStateHelper;
import com.didi.sdk.business.api.Logger;

/** The app context (set at start) and the activity in front. */
public final class ContextHelper {
    private static volatile Context appContext;

    private ContextHelper() {
    }

    /** Called from Application.onCreate: keeps the context and starts following the activities. */
    public static void init(Application app) {
        appContext = app;
        AppStateHelper.getInstance().register(app);
    }

    public static Context getContext() {
        return appContext;
    }

    public static Activity getCurrentActivity() {
        return AppStateHelper.getInstance().getCurrentActivity();
    }

    public static void log(String msg) {
        Logger.getInstance().info("ContextHelper", msg);
    }

    public static void log(String msg, Throwable t) {
        Logger.getInstance().warn("ContextHelper", msg, t);
    }
}
