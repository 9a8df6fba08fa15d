// Stand-in for the trace SDK's log callback (maker's library).
package com.ddtaxi.common.tracesdk;

public interface TraceLogCallback {
    void onLog(String log);
}
