/*
 * Schedules one-shot or repeating alarms on the elapsed-realtime clock, in a waking or a
 * non-waking form. Every method follows the same path: it returns quietly on a null context or
 * intent, looks up the AlarmManager through ServiceUtil, cancels any alarm already held for the
 * intent, and then sets the new one. Delays are relative to now, so a delay of 5000 at elapsed
 * time 100000 fires at 105000.
 */
package com.didi.sdk.tools.utils.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

import com.peltelin.driver.util.ServiceUtil;

/**
 * Helper scheduler via AlarmManager
 * @see android.app.AlarmManager
 */
class AlarmScheduler {

    /**
     * Fires once after delay milliseconds, counting time spent asleep, and wakes the device to
     * deliver the intent.
     */
    public void setWakeup(Context context, long delay, PendingIntent callbackIntent) {
        // A null context or intent makes the call a no-op, so nothing is scheduled and no
        // exception is raised.
        if (context == null || callbackIntent == null) {
            return;
        }

        AlarmManager alarmManager = (AlarmManager) ServiceUtil.getSystemService(context, Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }

        // Clears any pending alarm for the same intent, so only the time set below remains.
        alarmManager.cancel(callbackIntent);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + delay,
                callbackIntent);
    }

    /**
     * Works like setWakeup, but ELAPSED_REALTIME does not wake the device, so a trigger that
     * passes during sleep is delivered when the device next wakes.
     */
    public void setElapsed(Context context, long delay, PendingIntent callbackIntent) {
        if (context == null || callbackIntent == null) {
            return;
        }

        AlarmManager alarmManager = (AlarmManager) ServiceUtil.getSystemService(context, Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }

        alarmManager.cancel(callbackIntent);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + delay,
                callbackIntent);
    }

    /**
     * The first alarm fires after delay, then again every interval milliseconds until it is
     * cancelled.
     */
    public void setRepeatingWakeup(Context context, long delay, long interval,
                                   PendingIntent callbackIntent) {
        if (context == null || callbackIntent == null) {
            return;
        }

        AlarmManager alarmManager = (AlarmManager) ServiceUtil.getSystemService(context, Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }

        alarmManager.cancel(callbackIntent);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + delay,
                interval,
                callbackIntent);
    }

    public void setRepeatingElapsed(Context context, long delay, long interval,
                                    PendingIntent callbackIntent) {
        if (context == null || callbackIntent == null) {
            return;
        }

        AlarmManager alarmManager = (AlarmManager) ServiceUtil.getSystemService(context, Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }

        alarmManager.cancel(callbackIntent);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + delay,
                interval,
                callbackIntent);
    }

    /**
     * Removes whatever alarm is held for this intent and schedules nothing new.
     */
    public void cancel(Context context, PendingIntent callbackIntent) {
        if (context == null || callbackIntent == null) {
            return;
        }

        AlarmManager alarmManager = (AlarmManager) ServiceUtil.getSystemService(context, Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }

        alarmManager.cancel(callbackIntent);
    }
}
