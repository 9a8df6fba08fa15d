package com.sdk.poibase;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The POI SDK's file log: appends one line per entry ("time LEVEL text", then the throwable's stack)
 * to poi_sdk.log in the given directory. Answers the logging library's Logger calls PoiLogger makes.
 */
public class FileLogger implements com.didi.sdk.logging.Logger {
    static final String FILE_NAME = "poi_sdk.log";

    private final File file;

    public FileLogger(File dir) {
        this.file = new File(dir, FILE_NAME);
    }

    @Override
    public void debug(String format, Object... args) {
        write("D", format(format, args), null);
    }

    @Override
    public void warn(String format, Object... args) {
        write("W", format(format, args), null);
    }

    @Override
    public void warn(String msg, Throwable t) {
        write("W", msg, t);
    }

    @Override
    public void error(String format, Object... args) {
        write("E", format(format, args), null);
    }

    @Override
    public void info(String format, Object... args) {
        write("I", format(format, args), null);
    }

    @Override
    public void error(String msg, Throwable t) {
        write("E", msg, t);
    }

    private static String format(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(format, args);
    }

    private synchronized void write(String level, String text, Throwable t) {
        try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            out.println(time + " " + level + " " + text);
            if (t != null) {
                t.printStackTrace(out);
            }
        } catch (IOException e) {
            // A log that can't be written is dropped; logging never throws into the caller.
        }
    }
}
