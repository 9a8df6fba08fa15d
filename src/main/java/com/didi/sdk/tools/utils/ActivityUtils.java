package com.didi.sdk.tools.utils;

import android.app.Activity;
import android.content.Context;

import com.didi.sdk.business.api.AppStateHelper;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed();
    }

    public static boolean isActivityFinished(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** True when nothing should be shown in this activity any more. */
    public static boolean isIllegalActivityState(Activity activity) {
        return isActivityFinished(activity);
    }

    public static final class AppStatus {
        private AppStatus() {
        }

        /** Whether any activity of the app is started. */
        public static boolean isAppForeground(Context context) {
            return AppStateHelper.getInstance().isAppForeground();
        }
    }
}
