/*
 * Checks that ActivityLauncher starts the target for a result from a FragmentActivity and hands
 * the result code and data to the callback once, even when the same result is delivered twice.
 */
package com.kf.universal.base.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityLauncherTest {
    @Test
    public void resultReachesTheCallbackOnceThroughTheSupportFragment() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> got = new ArrayList<>();
        ActivityLauncher.with(activity).startActivityForResult(Activity.class,
                (code, data) -> got.add(code + ":" + data.getStringExtra("r")));

        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(Activity.class.getName(), started.intent.getComponent().getClassName());
        Intent data = new Intent().putExtra("r", "ok");
        shadow.receiveResult(started.intent, Activity.RESULT_OK, data);
        // A second delivery of the same result, which the assertion expects to be ignored.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, data);
        assertEquals(List.of(Activity.RESULT_OK + ":ok"), got);
    }
}
