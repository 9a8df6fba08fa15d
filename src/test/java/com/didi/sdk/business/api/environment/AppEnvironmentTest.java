/*
 * Starts the real home activity and sets the city, location and login, then checks that the
 * AppEnvironment singleton reports the same application, current activity, city, latitude, token
 * and session uid.
 */
package com.didi.sdk.business.api.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.didi.sdk.business.api.LocationInfo;
import com.didi.sdk.business.api.UserSession;
import com.peltelin.driver.app.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** the facade answers from the app's state through the provider found by the SPI loader. */
@RunWith(RobolectricTestRunner.class)
public class AppEnvironmentTest {

    @Test
    public void answersFromAppState() {
        // setup() runs the activity through create, start and resume, so it is the one in front
        // when the environment is asked.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LocationInfo.getInstance().setCityId("17");
        LocationInfo.getInstance().update(39.9, 116.4);
        UserSession.getInstance().login("u7", "13800000000", "ticket-7");

        AppEnvironment env = AppEnvironment.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), env.getContext());
        assertSame(home, env.getCurrentActivity());
        assertEquals("17", env.getCityId());
        // A delta of 0 requires the stored double to come back exactly.
        assertEquals(39.9, env.getLatitude(), 0);
        assertEquals("ticket-7", env.getToken());
        assertEquals("u7", env.getSession().getUid());
    }
}
