// Stand-in for DiDi's trace SDK handle (com.ddtaxi.common.tracesdk, maker's library): keeps the trace lines
// handed to it in memory and gives the user id of the device.
package com.ddtaxi.common.tracesdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TraceSdk {
    private final Context context;
    private final List<String> lines = new ArrayList<>();

    private TraceSdk(Context context) { this.context = context; }

    public static TraceSdk create(Context context) { return new TraceSdk(context.getApplicationContext()); }

    public static String getUid(Context context) { return TraceUtil.getUserId(context); }

    public synchronized void trace(String line) { lines.add(line); }

    public synchronized List<String> getLines() { return new ArrayList<>(lines); }
}
