/*
 * Checks the Kotlin top-level function activityContext, called from Java through the generated
 * BaseContextKtKt class, against an Activity, a bare Application and theme wrappers from both the
 * platform and AndroidX AppCompat.
 */
package com.didi.sdk.foundation.tools.context;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** one theme-wrapper layer (platform or appcompat) is taken off; an Activity stays itself. */
@RunWith(RobolectricTestRunner.class)
public class BaseContextKtTest {

    @Test
    public void unwrapsOneThemeLayer() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, BaseContextKtKt.activityContext(activity));
        // Theme resource 0 applies no theme, so only the wrapping matters; the result is the
        // wrapped Application, not the wrapper.
        assertSame(app, BaseContextKtKt.activityContext(new ContextThemeWrapper(app, 0)));
        assertSame(activity, BaseContextKtKt.activityContext(
                new androidx.appcompat.view.ContextThemeWrapper(activity, 0)));
        assertSame(app, BaseContextKtKt.activityContext(app));
    }
}
