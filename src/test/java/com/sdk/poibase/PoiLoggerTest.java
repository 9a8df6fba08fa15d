/*
 * Checks PoiLogger's two outputs. Android log lines are off by default and switched on with
 * setAndroidLogEnabled. A file log in a set directory keeps info level and above. Log calls take a
 * tag, a format string and arguments, with an optional throwable.
 */
package com.sdk.poibase;

import static org.junit.Assert.*;

import android.util.Log;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PoiLoggerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void defaults() {
        // The switches are static, so they are put back to make each test start with Android
        // logging off and file logging on.
        PoiLogger.setAndroidLogEnabled(false);
        PoiLogger.setFileLogEnabled(true);
    }

    @Test
    public void androidLogIsOffUntilSwitchedOn() {
        PoiLogger.setAndroidLogEnabled(false);
        PoiLogger.info("Poi", "a=%s", 5);
        assertTrue(ShadowLog.getLogsForTag("Poi").isEmpty());
        PoiLogger.setAndroidLogEnabled(true);
        PoiLogger.info("Poi", "a=%s", 5);
        PoiLogger.error("Poi", new IllegalStateException("boom"));
        ShadowLog.LogItem info = ShadowLog.getLogsForTag("Poi").get(0);
        assertEquals(Log.INFO, info.type);
        // Android lines carry the tag, the formatted text and then the calling source file and
        // line in parentheses.
        assertTrue(info.msg, info.msg.matches("Poi a=5  \\(PoiLoggerTest\\.java:\\d+\\) "));
        assertEquals("boom", ShadowLog.getLogsForTag("Poi").get(1).throwable.getMessage());
    }

    @Test
    public void fileLogKeepsInfoAndAboveWithStacks() throws Exception {
        File dir = tmp.newFolder();
        PoiLogger.setLogDirectory(dir);
        // Debug is below the file threshold, so this line is not written.
        PoiLogger.debug("Poi", "not kept");
        PoiLogger.info("Poi", "a=%s", 5);
        PoiLogger.warn("Poi", "careful %d", 2);
        PoiLogger.error("Poi", new IllegalStateException("boom"), "failed %s", "save");
        String log = new String(Files.readAllBytes(new File(dir, FileLogger.FILE_NAME).toPath()));
        assertFalse(log.contains("not kept"));
        assertTrue(log.contains(" I Poi a=5\n"));
        assertTrue(log.contains(" W Poi careful 2\n"));
        // An error with a throwable writes its message line followed by the exception's stack
        // trace.
        assertTrue(log.contains(" E Poi failed save\njava.lang.IllegalStateException: boom"));
    }

    @Test
    public void badInputIsDroppedAndAMissingDirectoryKeepsTheLogger() throws Exception {
        File dir = tmp.newFolder();
        PoiLogger.setLogDirectory(dir);
        // A directory that does not exist is refused, and the previous one stays in use.
        PoiLogger.setLogDirectory(new File(dir, "missing"));
        // A format that does not match its arguments and an empty message are both dropped without
        // throwing.
        PoiLogger.info("Poi", "%d", "not a number");
        PoiLogger.info("Poi", "");
        PoiLogger.setFileLogEnabled(false);
        PoiLogger.error("Poi", "off");
        PoiLogger.setFileLogEnabled(true);
        PoiLogger.info("Poi", "still here");
        String log = new String(Files.readAllBytes(new File(dir, FileLogger.FILE_NAME).toPath()));
        // Only the last line reaches the file, because everything else was dropped or sent while
        // file logging was off.
        assertEquals(1, log.split("\n").length);
        assertTrue(log.endsWith(" I Poi still here\n"));
    }

    @Test
    public void appStartSendsTheSdkLogToTheAppFiles() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        PoiLogger.warn("Poi", "from the app");
        // No directory is set in this test, yet the file is found under poi_log in the
        // application's files directory.
        File log = new File(app.getFilesDir(), "poi_log/" + FileLogger.FILE_NAME);
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains(" W Poi from the app"));
    }
}
