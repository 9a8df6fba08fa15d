package com.kf.universal.pay.sdk.method.model;

/** UnionPay part of the prepay reply: the trade number (tn). */
public class UnionPayParams {
    public String orderInfo;
}
