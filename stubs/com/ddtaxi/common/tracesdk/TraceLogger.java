// Stand-in for the trace SDK's logger (maker's library): writes trace lines to logcat and keeps the last ones.
package com.ddtaxi.common.tracesdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class TraceLogger {
    private static final ArrayDeque<String> last = new ArrayDeque<>();

    public static synchronized void trace(Context context, String msg) {
        Log.i("TraceSdk", msg);
        if (last.size() == 100) last.removeFirst();
        last.addLast(msg);
    }

    public static synchronized List<String> getLast() { return new ArrayList<>(last); }
}
