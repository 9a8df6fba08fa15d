package com.didi.sdk.business.api;

/** Location contract: a callback tells which serving order (mode / state) it belongs to. */
public interface LocationServiceProvider {

    interface Callback {
        int getServingMode();

        int getServingState();
    }
}
