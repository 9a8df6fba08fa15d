package com.didichuxing.bigdata.dp.locsdk.recover;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocationManager;

/** Watchdog decision: when the service is found broken, restart it, in degrade mode if asked. */
public class LocRecoveryManager {
    public enum RecoveryStrategy { RESTART, DEGRADE }

    public static void recover(Context ctx, RecoveryStrategy strategy, String refer, int delayMs) {
        DIDILocationManager m = DIDILocationManager.getInstance(ctx);
        if (m != null) m.try2Recovery(strategy, refer, delayMs);
    }
}
