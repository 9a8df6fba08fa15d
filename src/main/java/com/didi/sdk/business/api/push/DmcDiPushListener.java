package com.didi.sdk.business.api.push;

import com.didi.sdk.business.api.push.model.DmcMsg;

/** Listener for DMC push messages of the types it names. */
public interface DmcDiPushListener<T> {
    int[] getTargetMsgTypes();

    void onReceived(DmcMsg<T> msg);
}
