package com.didi.sdk.tools.utils.alarm;

import android.app.PendingIntent;
import android.content.Context;

/**
 * Routes setElapsed and setRepeatingElapsed to setWakeup and setRepeatingWakeup.
 */
final class WakeupAlarmScheduler extends AlarmScheduler {

    /**
     * This wakes the device, so the alarm is not held back until the device is next awake.
     */
    @Override
    public void setElapsed(Context context, long delay, PendingIntent callbackIntent) {
        super.setWakeup(context, delay, callbackIntent);
    }

    @Override
    public void setRepeatingElapsed(Context context, long delay, long interval, PendingIntent callbackIntent) {
        super.setRepeatingWakeup(context, delay, interval, callbackIntent);
    }
}
