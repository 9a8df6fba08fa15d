package com.didi.sdk.business.api;

/** IM contract: a listener tells which serving order (mode / state) it belongs to. */
public interface IMServiceProvider {

    interface Listener {
        int getServingMode();

        int getServingState();
    }
}
