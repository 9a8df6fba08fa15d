/*
 * Checks that DeviceInfoHelper returns the Settings.Secure ANDROID_ID, both when given a Context
 * and through its no-argument form.
 */
package com.didi.sdk.audiorecorder.util;

import static org.junit.Assert.*;

import android.content.Context;
import android.provider.Settings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoHelperTest {
    @Test
    public void deviceIdIsTheDevicesIdWithOrWithoutContext() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Robolectric lets the test write ANDROID_ID, so the expected value is known in advance.
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", DeviceInfoHelper.getDeviceId(ctx));
        assertEquals("a1b2c3", DeviceInfoHelper.getDeviceId());
    }
}
