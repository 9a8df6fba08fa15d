// Stand-in for the trace SDK's trace-line callback (maker's library).
package com.ddtaxi.common.tracesdk;

public interface TraceListener {
    void onTrace(String line);
}
