package com.didi.sdk.foundation.net;

/** Second name of {@link NetClient} (send / execute / request). */
public final class NetRequestManager {
    private NetRequestManager() {
    }

    public static NetClient getInstance() {
        return NetClient.getInstance();
    }
}
