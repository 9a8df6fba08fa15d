// Stand-in for the trace SDK's BluetoothTracer (maker's library; scans nearby access points / devices on the device and
// uploads them): keeps the running state and the settings, and reports start/stop through the callback.
package com.ddtaxi.common.tracesdk;

import android.content.Context;

public class BluetoothTracer {
    private static BluetoothTracer instance;
    private TraceLogCallback callback;
    private int period;
    private boolean flag, running;

    public static synchronized BluetoothTracer getInstance(Context context) {
        if (instance == null) instance = new BluetoothTracer();
        return instance;
    }

    public void setLogCallback(TraceLogCallback l) { callback = l; }
    public void setMode(int p) { period = p; }
    public void setDebug(boolean f) { flag = f; }
    public boolean isRunning() { return running; }

    public void start() {
        running = true;
        if (callback != null) callback.onLog("BluetoothTracer start, mode " + period);
    }

    public void stop() {
        if (running && callback != null) callback.onLog("BluetoothTracer stop");
        running = false;
    }
}
