package com.didi.sdk.business.core.broadorder.model;

/** The outcome of a grab (strive) for one order. */
public class BroadOrderStriveResult {
    public static final int SUCCEED = 1, FAILED = 2, STRIVED = 3, CANCELED = 4, ERROR = 5, TIMEOUT = 6;

    private final String orderId;
    /** One of the constants above; a result made from an order id alone is a cancellation. */
    public int status = CANCELED;
    public int errno;
    public String errmsg;
    /** Time from the offer to this outcome (ms). */
    public long costMs;

    public BroadOrderStriveResult(String orderId) {
        this.orderId = orderId;
    }

    public BroadOrderStriveResult(String orderId, int status, int errno, String errmsg) {
        this.orderId = orderId;
        this.status = status;
        this.errno = errno;
        this.errmsg = errmsg;
    }

    public String getOrderID() {
        return orderId;
    }
}
