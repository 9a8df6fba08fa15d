// Stand-in for the logging library's logger (maker's library): one implementation behind the clear and
// the scrambled names; writes to android.util.Log.
package com.didi.sdk.logging;

import android.util.Log;

final class AndroidLogger implements Logger, shggzrdaiahnvrenuysrbn {
    private final String tag;

    AndroidLogger(String tag) {
        this.tag = tag;
    }

    private static String fmt(String format, Object... args) {
        if (format == null) return "null";
        if (args == null || args.length == 0) return format;
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }

    @Override public void debug(String format, Object... args) { Log.d(tag, fmt(format, args)); }
    @Override public void info(String format, Object... args) { Log.i(tag, fmt(format, args)); }
    @Override public void warn(String format, Object... args) { Log.w(tag, fmt(format, args)); }
    @Override public void warn(String msg, Throwable t) { Log.w(tag, msg, t); }
    @Override public void error(String format, Object... args) { Log.e(tag, fmt(format, args)); }
    @Override public void error(String msg, Throwable t) { Log.e(tag, msg, t); }

    @Override public void shggzrdaiahnvrenujbjs(String format, Object... args) { warn(format, args); }
    @Override public void shggzrdaiahnvrenjgdemu(String msg, Throwable t) { warn(msg, t); }
    @Override public void shggzrdaiahnvrenlcalr(String format, Object... args) { error(format, args); }
    @Override public void shggzrdaiahnvrencnkoegy(String format, Object... args) { info(format, args); }
    @Override public void shggzrdaiahnvrencnkoegy(String msg, Throwable t) { error(msg, t); }
}
