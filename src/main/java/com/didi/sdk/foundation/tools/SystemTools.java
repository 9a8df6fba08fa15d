/*
 * Reports whether the user allows this app's notifications, or false when the app context is not
 * yet set.
 */
package com.didi.sdk.foundation.tools;

import android.app.NotificationManager;
import android.content.Context;

/** System settings as the app sees them. */
public final class SystemTools {
    private SystemTools() {
    }

    public static boolean isNotificationEnabled() {
        Context context = ContextHelper.getContext();
        // A null context or service reads as disabled rather than throwing.
        NotificationManager nm = context == null ? null
                : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return nm != null && nm.areNotificationsEnabled();
    }
}
