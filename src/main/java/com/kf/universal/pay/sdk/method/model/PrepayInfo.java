package com.kf.universal.pay.sdk.method.model;

/** Server prepay reply for the chosen channel. */
public class PrepayInfo {
    public UnionPayParams unionPayParams;
}
