package com.didi.flp;

/** Log output of the FLP core. */
public interface FlpLogCallback {
    void onDebug(String msg);

    void onInfo(String msg);

    void onNotify(String msg);
}
