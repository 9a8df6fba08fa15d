// Stand-in for the trace SDK's utilities (maker's library): the user id is the one the host set, else "".
package com.ddtaxi.common.tracesdk;

import android.content.Context;

public class TraceUtil {
    private static volatile String userId = "";

    public static void setUserId(String id) { userId = id == null ? "" : id; }

    public static String getUserId(Context context) { return userId; }
}
