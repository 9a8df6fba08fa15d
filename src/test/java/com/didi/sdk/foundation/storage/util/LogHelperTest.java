/*
 * Checks LogHelper.INSTANCE against Robolectric's ShadowLog. d always writes "tag message" under
 * the Driver tag, and writes under its own tag only when its last argument is true and
 * StorageConfig has logging enabled. With logging on, e records an ERROR entry carrying the same
 * exception object. The test switches the shared config back off at the end.
 */
package com.didi.sdk.foundation.storage.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.didi.sdk.foundation.storage.core.config.StorageConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** app log always; the system log only while the storage config enables it. */
@RunWith(RobolectricTestRunner.class)
public class LogHelperTest {

    @Test
    public void systemLogFollowsConfig() {
        LogHelper.INSTANCE.d("Store", "put k", false);
        // The app log joins tag and message with a space, under the fixed tag Driver.
        assertEquals("Store put k", ShadowLog.getLogsForTag("Driver").get(0).msg);

        StorageConfig.instance.setLogEnabled(false);
        // The flag asks for the system log, but the config is off, so nothing appears under Store.
        LogHelper.INSTANCE.d("Store", "hidden", true);
        assertTrue(ShadowLog.getLogsForTag("Store").isEmpty());

        StorageConfig.instance.setLogEnabled(true);
        Exception e = new RuntimeException("disk");
        LogHelper.INSTANCE.e("Store", "write failed", e, true);
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("Store").get(0);
        assertEquals(Log.ERROR, item.type);
        assertSame(e, item.throwable);
        // Resets the global config so other tests start with logging off.
        StorageConfig.instance.setLogEnabled(false);
    }
}
