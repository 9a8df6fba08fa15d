/*
 * Static entry point that forwards each alarm call to one shared scheduler. The scheduler is
 * created on first use, and its type depends on the device's maker and model. That choice is then
 * kept for the rest of the process.
 */
package com.didi.sdk.tools.utils.alarm;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.didichuxing.security.safecollector.DeviceInfo;

public final class AlarmUtils {

    private AlarmUtils() {
    }

    /**
     * Each public method passes its arguments through unchanged, so null handling and the
     * cancel-then-set order come from the chosen scheduler.
     */
    public static void setWakeup(Context context, long delay, PendingIntent callbackIntent) {
        getInstance().setWakeup(context, delay, callbackIntent);
    }

    public static void setElapsed(Context context, long delay, PendingIntent callbackIntent) {
        getInstance().setElapsed(context, delay, callbackIntent);
    }

    public static void setRepeatingWakeup(Context context, long delay, long interval,
                                          PendingIntent callbackIntent) {
        getInstance().setRepeatingWakeup(context, delay, interval, callbackIntent);
    }

    public static void setRepeatingElapsed(Context context, long delay, long interval,
                                           PendingIntent callbackIntent) {
        getInstance().setRepeatingElapsed(context, delay, interval, callbackIntent);
    }

    public static void cancel(Context context, PendingIntent callbackIntent) {
        getInstance().cancel(context, callbackIntent);
    }

    //--------------------------------------helper---------------------------------------------//

    private static volatile AlarmScheduler instance;

    /**
     * Being synchronized, concurrent first calls still create a single instance, and the device
     * check runs only once.
     */
    private static synchronized AlarmScheduler getInstance() {
        if (instance == null) {
            // On the listed makers and models, the non-waking variants are routed to the waking
            // ones.
            if (isXiaomi() || "K-TOUCH S2".equalsIgnoreCase(DeviceInfo.getModel()) || "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
                instance = new WakeupAlarmScheduler();
            } else {
                instance = new AlarmScheduler();
            }
        }
        return instance;
    }

    static boolean isXiaomi() {
        // The manufacturer test ignores case, but the model prefix test does not. "MI 8" or "mi
        // note" match, while "Mi 9" matches only through the manufacturer.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) || DeviceInfo.getModel().startsWith("MI") || DeviceInfo.getModel().startsWith("mi");
    }

}
