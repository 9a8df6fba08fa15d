/*
 * Gates cell-scan refreshes behind a process-wide on/off flag that register and unregister flip.
 * When the flag is on, attach refreshes the shared scanner once its last scan is older than the
 * configured interval.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.CellInfoProvider;

/** Cell-signal registry: while registered, attach() refreshes the cell scan that the network request reads. */
public class SignalRegistry {
    private static final SignalRegistry INSTANCE = new SignalRegistry();
    private volatile boolean registered;

    public static SignalRegistry getInstance() { return INSTANCE; }

    public void register() { registered = true; }
    public void unregister() { registered = false; }
    public boolean isRegistered() { return registered; }

    public void attach(Context ctx) {
        if (!registered) return;
        CellScanner s = CellInfoProvider.getInstance(ctx);
        // A scan that is still fresh is left alone, so repeated attach calls within the interval
        // cost nothing.
        if (s.isExpired(LocationSettings.getScanInterval(ctx))) {
            s.update();
            s.prepare();
        }
    }
}
