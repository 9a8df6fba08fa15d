/*
 * Keeps one current driver/order state and order id, and pushes each change to every listener
 * synchronously on the caller's thread.
 */
package com.didichuxing.bigdata.dp.locsdk.biz;

import java.util.concurrent.CopyOnWriteArraySet;

/** Holds the current driver/order state and notifies listeners; the host feeds it through setState. */
public class BizStateManager {
    private static final BizStateManager INSTANCE = new BizStateManager();
    /**
     * Copy-on-write: a listener may add or remove listeners during a callback without breaking the
     * loop, and a listener added twice is held once.
     */
    private final CopyOnWriteArraySet<BizStateListener> listeners = new CopyOnWriteArraySet<>();
    private volatile BizState state = BizState.UNKNOWN;
    private volatile String orderId = "";

    public static BizStateManager getInstance() { return INSTANCE; }

    public void addListener(BizStateListener l) { if (l != null) listeners.add(l); }
    public void removeListener(BizStateListener l) { listeners.remove(l); }
    public void register(BizListener l) { addListener(l); }
    public void unregister(BizListener l) { removeListener(l); }
    public BizState getState() { return state; }
    public String getOrderId() { return orderId; }

    public void setState(BizState newState, String oid, String info) {
        // State and id are written before listeners run, so getState inside a callback returns the
        // new value. The two writes are separate, so another thread can briefly see one without
        // the other.
        state = newState;
        orderId = oid;
        for (BizStateListener l : listeners) l.onStateChanged(newState, oid, info);
    }
}
