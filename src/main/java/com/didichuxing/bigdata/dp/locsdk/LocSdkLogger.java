/*
 * Mirrors each SDK log line to logcat and, while active, appends it to locsdk.log with a timestamp
 * and a level letter. File output needs both a directory and a prior init; release stops file
 * writes, but logcat output continues.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** SDK log: logcat, and a file "locsdk.log" in the storage dir once one is set or init gave the files dir. */
public class LocSdkLogger {
    private static final String TAG = "LocSdk";
    private static volatile File dir;
    /**
     * True until init, so file writes are skipped before init and after release.
     */
    private static volatile boolean released = true;

    public static void init(Context context) {
        // A directory set earlier through setStorageDir is kept; init only fills in the files dir
        // when none has been set.
        if (dir == null && context != null) dir = context.getFilesDir();
        released = false;
    }

    public static void release() { released = true; }

    public static void setStorageDir(File storageDir) { dir = storageDir; }

    public static File getLogFile() { return dir == null ? null : new File(dir, "locsdk.log"); }

    public static void log(String msg) { write("L", msg); }
    public static void debug(String msg) { write("D", msg); }
    public static void info(String msg) { write("I", msg); }
    public static void logDebug(String msg) { debug(msg); }
    public static void logInfo(String msg) { info(msg); }
    public static void error(Throwable t) { write("E", Log.getStackTraceString(t)); }
    public static void logException(Throwable t) { error(t); }

    /**
     * Synchronized so concurrent lines are appended whole; the file is reopened in append mode for
     * each line, and I/O failures are dropped.
     */
    private static synchronized void write(String level, String msg) {
        Log.d(TAG, msg == null ? "null" : msg);
        File f = getLogFile();
        if (released || f == null) return;
        try (FileWriter w = new FileWriter(f, true)) {
            w.write(new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + level + " " + msg + "\n");
        } catch (IOException ignored) {
        }
    }
}
