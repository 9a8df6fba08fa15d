// Stand-in for the trace SDK's switches (maker's library).
package com.ddtaxi.common.tracesdk;

public class TraceConfig {
    private static volatile boolean enabled = true;

    public static void setEnabled(boolean e) { enabled = e; }

    public static boolean isEnabled() { return enabled; }
}
