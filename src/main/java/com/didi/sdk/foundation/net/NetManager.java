package com.didi.sdk.foundation.net;

/** Second name of {@link NetClient} (send / execute / request). */
public final class NetManager {
    private NetManager() {
    }

    public static NetClient getInstance() {
        return NetClient.getInstance();
    }
}
