/*
 * Fans each broadcast fix out to registered receivers, together with the current scene and biz
 * state, which stay process-wide until set again.
 */
package com.didichuxing.bigdata.dp.locsdk;

import java.util.concurrent.CopyOnWriteArrayList;

/** Publishes locations, scene and biz state to in-process consumers. */
public class LocationBroadcaster {
    public interface Receiver {
        void onBroadcast(DIDILocation location, DIDIScene scene, int bizState);
    }

    /**
     * Copy-on-write, so broadcast iterates over a snapshot and receivers may be added or removed
     * during it; a receiver added twice is called twice.
     */
    private static final CopyOnWriteArrayList<Receiver> receivers = new CopyOnWriteArrayList<>();
    private static volatile DIDIScene scene = DIDIScene.DEFAULT;
    /**
     * -1 until setBizState is called.
     */
    private static volatile int bizState = -1;

    public static void addReceiver(Receiver r) { receivers.add(r); }
    public static void removeReceiver(Receiver r) { receivers.remove(r); }
    public static DIDIScene getScene() { return scene; }
    public static int getBizState() { return bizState; }

    public static void setScene(DIDIScene s) { scene = s; }

    public static void setBizState(int state) { bizState = state; }

    public static void broadcast(DIDILocation location) {
        for (Receiver r : receivers) r.onBroadcast(location, scene, bizState);
    }
}
