package com.kf.universal.pay.sdk.method.internal;

/** Pay-result sink of the cashier. */
public interface PayCallBack {
    void onPaySuccess();

    void onPayFail(int code, String msg);
}
