/*
 * Robolectric test of the static SpiDepsApi hooks. The app context must be the Robolectric
 * Application, and a registered login listener must see true on login and then false on logout.
 * logDebug must write its message and throwable to the Android log, which is read back through
 * ShadowLog.
 */
package com.didi.sdk.foundation.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.didi.sdk.business.api.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** the TTS module's host hooks reach the app's context, login state and log. */
@RunWith(RobolectricTestRunner.class)
public class SpiDepsApiTest {

    @Test
    public void hooksReachTheHost() {
        assertSame(RuntimeEnvironment.getApplication(), SpiDepsApi.getAppContext());

        List<Boolean> states = new ArrayList<>();
        SpiDepsApi.addLoginStateChangedListener(states::add);
        UserSession.getInstance().login("u1", "138000", "ticket");
        UserSession.getInstance().logout();
        assertEquals(List.of(true, false), states);

        Exception failure = new IllegalStateException("tts engine");
        SpiDepsApi.logDebug("speak failed", failure);
        // Only the newest log entry is checked, so earlier entries from other code do not matter.
        ShadowLog.LogItem last = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1);
        assertEquals("speak failed", last.msg);
        assertSame(failure, last.throwable);
    }
}
