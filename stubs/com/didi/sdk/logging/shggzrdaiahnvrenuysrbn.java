// Stand-in for the logging library's Logger under the scrambled names the code calls:
// ujbjs = warn, jgdemu = warn with throwable, lcalr = error, cnkoegy(fmt, args) = info,
// cnkoegy(msg, throwable) = error with throwable.
package com.didi.sdk.logging;

public interface shggzrdaiahnvrenuysrbn {
    void shggzrdaiahnvrenujbjs(String format, Object... args);

    void shggzrdaiahnvrenjgdemu(String msg, Throwable t);

    void shggzrdaiahnvrenlcalr(String format, Object... args);

    void shggzrdaiahnvrencnkoegy(String format, Object... args);

    void shggzrdaiahnvrencnkoegy(String msg, Throwable t);
}
