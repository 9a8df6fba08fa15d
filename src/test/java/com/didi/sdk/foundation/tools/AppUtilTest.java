/*
 * Robolectric test that replaces ActivityManager with a shadow recording each moveTaskToFront call
 * in a static list. It then drives a HomeActivity from resumed to stopped and checks that
 * AppUtil.bringAppForegroundIfNot requests a task move only in the stopped state, using the
 * activity's task id and the MOVE_TASK_WITH_HOME flag.
 */
package com.didi.sdk.foundation.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;

import com.peltelin.driver.app.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/** the app's task is brought to the front only when the app has gone to the background. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppUtilTest.TaskRecordingActivityManager.class)
public class AppUtilTest {
    /**
     * Static because Robolectric creates the shadow itself, so the test has no instance to read
     * from; each entry is {taskId, flags}.
     */
    static final List<int[]> moves = new ArrayList<>();

    @Implements(ActivityManager.class)
    public static class TaskRecordingActivityManager extends ShadowActivityManager {
        @Implementation
        protected void moveTaskToFront(int taskId, int flags) {
            moves.add(new int[]{taskId, flags});
        }
    }

    @Test
    public void bringsTaskToFrontOnlyFromBackground() {
        // Cleared first, since the static list outlives a single test.
        moves.clear();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        AppUtil.bringAppForegroundIfNot();
        assertTrue(moves.isEmpty());

        // Stopping the only activity is what moves the app to the background here.
        home.pause().stop();
        AppUtil.bringAppForegroundIfNot();
        assertEquals(1, moves.size());
        assertEquals(home.get().getTaskId(), moves.get(0)[0]);
        assertEquals(ActivityManager.MOVE_TASK_WITH_HOME, moves.get(0)[1]);
    }
}
