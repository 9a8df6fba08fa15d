/*
 * Declares per-order security reports keyed by order id, plus init, value wrapping and a Callback
 * accessor.
 */
package com.didi.sdk.business.api;

import android.view.MotionEvent;

/** Risk-control reporting contract (implemented by SecurityReportAdapter). */
public interface SecurityReportService {
    void init(InitConfig initConfig);

    /**
     * BroadOrderCallback sends this when a broadcast order is grabbed, and sends reportGrabOrder
     * when an assigned order is grabbed.
     */
    void reportGrabOrderJoin(String orderId);

    void reportGrabOrder(String orderId);

    void reportRefuseOrder(String orderId);

    void reportSpeedOrder(String orderId);

    void reportStartCharge(String orderId);

    void reportStopCharge(String orderId);

    String wrapValue(String input);

    Callback getCallback();

    interface Callback {
        void start();

        void reportEvent(String event);

        void recordTouchEvent(MotionEvent e);
    }
}
