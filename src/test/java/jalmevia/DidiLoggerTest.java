/*
 * Checks DidiLogger under Robolectric by reading the entries ShadowLog captures: at WARN level an
 * info call is dropped and returns 0 while an error is kept, and logObjectWithCaller logs under
 * the object's simple class name a message of its hash code and the calling method's name.
 */
package jalmevia;

import static org.junit.Assert.assertEquals;

import android.util.Log;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DidiLoggerTest {

    /**
     * setLevel changes static state, so it is put back to VERBOSE after each test; otherwise one
     * test's level would filter the logs of the tests that run after it.
     */
    @After
    public void resetLevel() {
        DidiLogger.setLevel(Log.VERBOSE);
    }

    @Test
    public void levelGateDropsLowerPriorities() {
        DidiLogger.setLevel(Log.WARN);
        assertEquals(0, DidiLogger.info("t", "dropped"));
        DidiLogger.error("t", "kept");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("t");
        assertEquals(1, logs.size());
        assertEquals("kept", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(0).type);
    }

    @Test
    public void logObjectWithCallerNamesTheCaller() {
        Object obj = new StringBuilder();
        DidiLogger.logObjectWithCaller(obj);
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("StringBuilder").get(0);
        assertEquals(obj.hashCode() + "|logObjectWithCallerNamesTheCaller", item.msg);
    }
}
