/*
 * Schedules alarms through AlarmUtils and WakeupAlarmScheduler and inspects them through
 * Robolectric's shadow AlarmManager. All pending intents come from intent(), so two calls with the
 * same action produce equal PendingIntents, and the alarm manager keeps only one alarm per equal
 * PendingIntent, replacing the older one. Trigger times are compared with
 * SystemClock.elapsedRealtime, which does not move while the test runs unless it is advanced.
 */
package com.didi.sdk.tools.utils.alarm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class AlarmUtilsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));

    private PendingIntent intent(String action) {
        // Every intent uses request code 0 and FLAG_IMMUTABLE, so only the action tells them
        // apart.
        return PendingIntent.getBroadcast(ctx, 0, new Intent(action), PendingIntent.FLAG_IMMUTABLE);
    }

    @Test
    public void eachCallReplacesTheIntentsAlarmAndCancelRemovesIt() {
        PendingIntent pi = intent("report");
        long now = SystemClock.elapsedRealtime();
        AlarmUtils.setWakeup(ctx, 5000, pi);
        // Uses the same PendingIntent as the previous line, so this replaces the 5000 ms wakeup
        // alarm: one non-waking alarm remains, due at now + 7000.
        AlarmUtils.setElapsed(ctx, 7000, pi);
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm a = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME, a.getType());
        assertEquals(now + 7000, a.getTriggerAtMs());

        AlarmUtils.setRepeatingWakeup(ctx, 1000, 60000, pi);
        a = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, a.getType());
        assertEquals(60000, a.getIntervalMs());

        AlarmUtils.cancel(ctx, pi);
        assertNull(alarms.getNextScheduledAlarm());
        AlarmUtils.setWakeup(null, 1, pi); // ignored
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void wakeupVariantsWakeTheDeviceAndElapsedOnesDoNot() {
        AlarmUtils.setWakeup(ctx, 1000, intent("once"));
        AlarmUtils.setRepeatingWakeup(ctx, 1000, 5000, intent("repeat"));
        AlarmUtils.setRepeatingElapsed(ctx, 1000, 5000, intent("lazy"));
        // Three different actions keep three alarms; sorting their types gives
        // ELAPSED_REALTIME_WAKEUP (2) twice, then ELAPSED_REALTIME (3).
        int[] types = alarms.getScheduledAlarms().stream().mapToInt(ShadowAlarmManager.ScheduledAlarm::getType).sorted().toArray();
        assertArrayEquals(new int[] {AlarmManager.ELAPSED_REALTIME_WAKEUP, AlarmManager.ELAPSED_REALTIME_WAKEUP,
                AlarmManager.ELAPSED_REALTIME}, types);
    }

    @Test
    public void quirkyDevicesGetWakingAlarms() {
        WakeupAlarmScheduler quirk = new WakeupAlarmScheduler();
        // The scheduler turns both non-waking calls into waking alarms; the two actions differ, so
        // both alarms remain.
        quirk.setElapsed(ctx, 1000, intent("a"));
        quirk.setRepeatingElapsed(ctx, 1000, 5000, intent("b"));
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, a.getType());
        }
        assertEquals(2, alarms.getScheduledAlarms().size());

        // The brand check matches the upper-case model prefix but not the mixed-case one, and a
        // matching manufacturer is enough even with the non-matching model still set.
        ShadowBuild.setModel("MI 9");
        assertTrue(AlarmUtils.isXiaomi());
        ShadowBuild.setModel("Mi 9");
        assertFalse(AlarmUtils.isXiaomi());
        ShadowBuild.setManufacturer("Xiaomi");
        assertTrue(AlarmUtils.isXiaomi());
    }
}
