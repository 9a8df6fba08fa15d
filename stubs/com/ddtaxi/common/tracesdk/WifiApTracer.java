// Stand-in for the trace SDK's WifiApTracer (maker's library; scans nearby access points / devices on the device and
// uploads them): keeps the running state and the settings, and reports start/stop through the callback.
package com.ddtaxi.common.tracesdk;

import android.content.Context;

public class WifiApTracer {
    private static WifiApTracer instance;
    private TraceListener callback;
    private int period;
    private boolean flag, running;

    public static synchronized WifiApTracer getInstance(Context context) {
        if (instance == null) instance = new WifiApTracer();
        return instance;
    }

    public void setListener(TraceListener l) { callback = l; }
    public void setPeriod(int p) { period = p; }
    public void setUploadEnabled(boolean f) { flag = f; }
    public boolean isRunning() { return running; }

    public void start() {
        running = true;
        if (callback != null) callback.onTrace("WifiApTracer start, mode " + period);
    }

    public void stop() {
        if (running && callback != null) callback.onTrace("WifiApTracer stop");
        running = false;
    }
}
