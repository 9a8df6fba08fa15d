package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/**
 * A location strategy. NetworkLocator and DegradeStrategy implement it under two vocabularies; the defaults bridge
 * each name to its twin so that LocCenter drives both through one set: init, start, pause, destroy,
 * requestSingleLocation, locate(long), setIntervalMs, setListener. (DegradeStrategy's stop pauses; its destroy
 * ends, as NetworkLocator's pause and stop do.)
 */
public interface LocationStrategy {
    void start();

    void stop();

    void dump(StringBuilder builder);

    default void init() { reload(); }

    default void reload() { }

    default void pause() { stop(); }

    default void destroy() { stop(); }

    default void requestSingleLocation(LocateListener.LocateCallback callback) { locate(callback); }

    default void locate(LocateListener.LocateCallback callback) { requestSingleLocation(callback); }

    default void locate(long interval) { updateStrategy(interval); }

    default void updateStrategy(long interval) { locate(interval); }

    default void setIntervalMs(long intervalMs) { scheduleScan(intervalMs); }

    default void scheduleScan(long delay) { setIntervalMs(delay); }

    default void setListener(final ResultCallback callback) {
        onSignal(new StatusEvent() {
            @Override
            public void onLocation(com.didichuxing.bigdata.dp.locsdk.DIDILocation loc, long metricsId) {
                callback.onLocation(loc, metricsId);
            }

            @Override
            public void onCallback(com.didichuxing.bigdata.dp.locsdk.LocationCallback cb, long metricsId) {
            }
        });
    }

    default void onSignal(StatusEvent event) { }
}
