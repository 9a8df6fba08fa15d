package com.didichuxing.bigdata.dp.locsdk.biz;

/** Receives driver/order state changes. */
public interface BizStateListener {
    void onStateChanged(BizState state, String orderId, String info);
}
