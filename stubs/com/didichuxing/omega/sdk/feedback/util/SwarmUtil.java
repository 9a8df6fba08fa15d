// Stand-in for the Omega SDK's SwarmUtil (maker's library): the running Application.
package com.didichuxing.omega.sdk.feedback.util;

import android.app.ActivityThread;
import android.app.Application;

public final class SwarmUtil {
    private static Application application;

    private SwarmUtil() {
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application != null ? application : ActivityThread.currentApplication();
    }
}
