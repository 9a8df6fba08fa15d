/*
 * Holds the string keys for order parameters and the action strings for order broadcasts, grouped
 * under Order. Senders and receivers must use these constants, since a match works only on the
 * exact value.
 */
package com.didi.sdk.business.api.serving.model;

/**
 * Serving 相关的参数键与广播 action
 */
public interface ServingKeys {
    
    interface Order {
        
        /**
         * The values mix "params_", "order_" and bare prefixes, so a key must be written exactly
         * as its constant holds it.
         */
        interface Params {
            String ORDER_OORDER_ID = "params_oid";
            String ORDER_OPASSENGERID = "order_passenger_id";
            String MODEL_ORDER_BUSINESS_ID = "order_business_id";
            String MODEL_ORDER_FIELD_ORDER_STATE = "o_state";
            String ORDER_TARVEL_ID = "params_travel_id";
            String ORDER_IS_PRE_FINISHED = "isOrderPreFinished";
            String ORDER_PAY_STATUS = "params_pay_status";
            String ORDER_IM_PRODUCTID = "im_product_id";
            String ORDER_DATA = "params_data";
        }
        
        /**
         * ACTION_GET_PAYMENT's value is upper case while the other action values are lower case,
         * so a receiver compares against the constant, not a retyped string.
         */
        interface Actions {
            String ACTION_GET_PAYMENT = "ACTION_GET_PAYMENT";
            String ACTION_ORDER_SERVING_ACTIVITY_FINISHED = "action_order_serving_activity_finished";
            String ACTION_ORDER_STATUS_CHANGED = "action_order_status_changed";
            String ACTION_ORDER_CANCEL_BY_PASSENGER = "action_order_cancel_by_passenger";
            String ACTION_ORDER_CANCELED_BY_DRIVER = "action_order_canceled_by_driver";
            String ACTION_ORDER_CHANGE_ROUTE = "action_order_change_route";
            String ACTION_ORDER_FINISH_SUCCESS = "action_order_finish_success";
            String ACTION_ORDER_STATUS_ERROR = "action_order_status_error";
        }
    }
}
