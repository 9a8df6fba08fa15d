/*
 * Driver shift and order phases, with UNKNOWN as the starting value in BizStateManager.
 */
package com.didichuxing.bigdata.dp.locsdk.biz;

/** Driver / order state. */
public enum BizState {
    USER_DRIVER_START_OFF, USER_DRIVER_END_OFF, ORDER_PICKUP, ORDER_WAIT, ORDER_ONTRIP, ORDER_COMPLETE, ORDER_CANCEL, UNKNOWN
}
