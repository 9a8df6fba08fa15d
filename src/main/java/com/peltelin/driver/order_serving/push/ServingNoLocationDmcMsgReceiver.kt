/*
 * Handles incoming messages of one message type by logging each payload and, when a payload is
 * present, recording a tracking event with its order id and order status. getTargetMsgTypes
 * declares the handled type, and onReceived processes each delivery.
 */
package com.peltelin.driver.order_serving.push

import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.api.Logger
import com.didi.sdk.business.api.push.DmcDiPushListener
import com.didi.sdk.business.api.push.model.DmcMsg

class ServingNoLocationDmcMsgReceiver : DmcDiPushListener<ServingNoLocationMsg> {


    override fun getTargetMsgTypes(): IntArray {
        return intArrayOf(MSG_TYPE)
    }

    override fun onReceived(dmcMsg: DmcMsg<ServingNoLocationMsg>) {
        Logger.getInstance()
            .log(TAG, "msgType = " + getTargetMsgTypes().contentToString() + ", data = " + dmcMsg.data)

        // Logging runs before this check, so a message with null data is still logged but is not
        // tracked.
        val msg = dmcMsg.data ?: return

        EventTracker.getInstance().trackEvent(
            "hh_tech_serving_no_location_push_resp_ck", mapOf(
                "oid" to msg.orderId,
                "order_status" to msg.orderStatus
            )
        )
    }

    companion object {
        /**
         * This is the only type returned by getTargetMsgTypes.
         */
        const val MSG_TYPE = 991005
        private val TAG = "ServingNoLocationDmcMsgReceiver -> "
    }

}
