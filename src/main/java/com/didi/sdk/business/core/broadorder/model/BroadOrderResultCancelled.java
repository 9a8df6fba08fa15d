package com.didi.sdk.business.core.broadorder.model;

/** An offered order cancelled by the passenger or the system (cancel push). */
public class BroadOrderResultCancelled {
    public final String orderId;
    public final String msg;

    public BroadOrderResultCancelled(String orderId, String msg) {
        this.orderId = orderId;
        this.msg = msg;
    }

    public static BroadOrderStriveResult toStriveResult(BroadOrderResultCancelled cancelled) {
        return new BroadOrderStriveResult(cancelled.orderId, BroadOrderStriveResult.CANCELED, 0, cancelled.msg);
    }
}
