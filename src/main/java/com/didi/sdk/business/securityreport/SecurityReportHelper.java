/*
 * Wraps the SecurityWrapper security SDK in static calls. initSecuritySdk configures it twice:
 * first with a mode chosen from the debug flag, then with a callback that reads phone, uid and
 * ticket from UserInfoProvider on request. Each order report pairs a fixed event name with the
 * order id, while start, free-form events, touch recording and value wrapping pass straight
 * through.
 */
package com.didi.sdk.business.securityreport;

import android.app.Application;
import android.view.MotionEvent;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.UserInfoProvider;
import com.didi.security.wireless.adapter.SecurityInitCallback;
import com.didi.security.wireless.adapter.SecurityWrapper;

public class SecurityReportHelper {

    private static final String LOG_PREFIX = "SecurityReportHelper -> ";

    public static void initSecuritySdk(Application application, boolean debug) {
        // Only initialization is guarded: an exception from either init call is logged and
        // swallowed, while the report methods below have no try block, so their exceptions reach
        // the caller.
        try {
            // A true debug flag selects COM mode and false selects UNCOM; this call runs before
            // the callback is registered.
            SecurityWrapper.init(application, debug ? SecurityWrapper.uMode.COM : SecurityWrapper.uMode.UNCOM);
            SecurityWrapper.init(
                    application,
                    new SecurityInitCallback() {
                        @Override
                        public void onInit(int i) {
                        }

                        @Override
                        public String getPhone() {
                            // Identity values are fetched from UserInfoProvider each time the SDK
                            // asks, not captured once at init.
                            return UserInfoProvider.getInstance().getPhone();
                        }

                        @Override
                        public String getUid() {
                            return UserInfoProvider.getInstance().getUid();
                        }

                        @Override
                        public String getTicket() {
                            return UserInfoProvider.getInstance().getTicket();
                        }
                    }
            );
        } catch (Exception e) {
            Logger.getInstance().error(LOG_PREFIX, "Initialize security SDK error", e);
        }
    }

    /**
     * Event names for the order reports, each sent with the order id as the second argument;
     * reportGrabOrder("42") sends event_grab_order with "42".
     */
    private static final String EVENT_START_CHARGE = "event_start_charge";
    private static final String EVENT_SPEED_ORDER = "event_speed_order";
    private static final String EVENT_STOP_CHARGE = "event_stop_charge";
    private static final String EVENT_GRAB_ORDER = "event_grab_order";
    private static final String EVENT_GRAB_ORDER_JOIN = "event_grab_order_join";
    private static final String EVENT_REFUSE_ORDER = "event_refuse_order";

    public static void reportGrabOrderJoin(String orderId) {
        SecurityWrapper.reportEvent(EVENT_GRAB_ORDER_JOIN, orderId);
    }

    public static void reportGrabOrder(String orderId) {
        SecurityWrapper.reportEvent(EVENT_GRAB_ORDER, orderId);
    }

    public static void reportRefuseOrder(String orderId) {
        SecurityWrapper.reportEvent(EVENT_REFUSE_ORDER, orderId);
    }

    public static void reportSpeedOrder(String orderId) {
        SecurityWrapper.reportEvent(EVENT_SPEED_ORDER, orderId);
    }

    public static void reportStartCharge(String orderId) {
        SecurityWrapper.reportEvent(EVENT_START_CHARGE, orderId);
    }

    public static void reportStopCharge(String orderId) {
        SecurityWrapper.reportEvent(EVENT_STOP_CHARGE, orderId);
    }

    public static void start() {
        SecurityWrapper.start();
    }

    /**
     * Unlike the order reports, the caller supplies the event name and no order id is attached.
     */
    public static void reportEvent(String event) {
        SecurityWrapper.reportEvent(event);
    }

    public static void recordTouchEvent(MotionEvent e) {
        SecurityWrapper.recordTouchEvent(e);
    }

    public static String wrapValue(String input) {
        return SecurityWrapper.wrapValue(input);
    }

}
