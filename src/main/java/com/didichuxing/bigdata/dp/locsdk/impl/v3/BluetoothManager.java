/*
 * Delivers each fix synchronously on the calling thread to every registered listener. The
 * copy-on-write set lets listeners be added or removed during delivery and holds a repeated
 * registration once.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import java.util.concurrent.CopyOnWriteArraySet;

/** Fans out the fixes of an external Bluetooth GNSS receiver (the receiver's link calls onLocation). */
public class BluetoothManager {
    public interface BluetoothListener {
        void onLocation(BluetoothLocation location);
    }

    private static final BluetoothManager INSTANCE = new BluetoothManager();
    private final CopyOnWriteArraySet<BluetoothListener> listeners = new CopyOnWriteArraySet<>();

    public static BluetoothManager getInstance() { return INSTANCE; }

    public void addListener(BluetoothListener l) { listeners.add(l); }
    public void removeListener(BluetoothListener l) { listeners.remove(l); }

    /**
     * With no listeners the fix is dropped, since nothing is stored here.
     */
    public void onLocation(BluetoothLocation location) {
        for (BluetoothListener l : listeners) l.onLocation(location);
    }
}
