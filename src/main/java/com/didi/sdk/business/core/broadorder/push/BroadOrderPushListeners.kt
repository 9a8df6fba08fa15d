/*
 * Five push listeners, one per message kind, each converting its protobuf message and passing it
 * to the BroadOrderManager singleton. New-order and cancel messages go to onNewOrder and
 * onOrderCancelled. The three strive messages become BroadOrderStriveResult values with status
 * FAILED, SUCCEED or STRIVED and go to onStriveResult, which ignores any result whose oid is not
 * the order now offered.
 */
package com.didi.sdk.business.core.broadorder.push

import com.didi.sdk.business.core.broadorder.BroadOrderManager
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult
import com.didi.sdk.foundation.protobuf.DriverNewOrderComingReq
import com.didi.sdk.foundation.protobuf.DriverOrderCancelledReq
import com.didi.sdk.foundation.protobuf.OspreyOrderStriveFailReq
import com.didi.sdk.foundation.protobuf.OspreyOrderStriveSuccReq
import com.didi.sdk.foundation.protobuf.OspreyOrderStrivedReq
import com.didi.sdk.foundation.push.didi.listener.broadorder.BroadOrderDiPushListener
import com.didi.sdk.foundation.push.didi.listener.broadorder.OrderCancelledDiPushListener
import com.didi.sdk.foundation.push.didi.listener.broadorder.OrderStriveFailDiPushListener
import com.didi.sdk.foundation.push.didi.listener.broadorder.OrderStriveSucceedDiPushListener
import com.didi.sdk.foundation.push.didi.listener.broadorder.OrderStrivenDiPushListener
import com.squareup.wire.Wire

/* The broad-order module's push listeners: each hands its message to the BroadOrderManager. */

class NewOrderPushListener : BroadOrderDiPushListener() {
    /**
     * onNewOrder drops the order when the module is disabled, the id is null or known cancelled,
     * or the offer has expired.
     */
    override fun onReceived(wire: Wire, msg: DriverNewOrderComingReq) =
        BroadOrderManager.getInstance().onNewOrder(msg)
}

class OrderCancelledPushListener : OrderCancelledDiPushListener() {
    /**
     * The manager remembers this id as cancelled even when it is not the offered order, so a later
     * new-order push for it is dropped.
     */
    override fun onReceived(wire: Wire, msg: DriverOrderCancelledReq) =
        BroadOrderManager.getInstance().onOrderCancelled(BroadOrderResultCancelled(msg.oid, msg.msg))
}

class StriveFailPushListener : OrderStriveFailDiPushListener() {
    /**
     * An absent errno is sent as 0.
     */
    override fun onReceived(wire: Wire, msg: OspreyOrderStriveFailReq) = BroadOrderManager.getInstance()
        .onStriveResult(BroadOrderStriveResult(msg.oid, BroadOrderStriveResult.FAILED, msg.errno ?: 0, msg.msg))
}

class StriveSucceedPushListener : OrderStriveSucceedDiPushListener() {
    override fun onReceived(wire: Wire, msg: OspreyOrderStriveSuccReq) = BroadOrderManager.getInstance()
        .onStriveResult(BroadOrderStriveResult(msg.oid, BroadOrderStriveResult.SUCCEED, 0, msg.msg))
}

class StrivenPushListener : OrderStrivenDiPushListener() {
    /**
     * This is the same status that a grab answer with errno 1035 produces.
     */
    override fun onReceived(wire: Wire, msg: OspreyOrderStrivedReq) = BroadOrderManager.getInstance()
        .onStriveResult(BroadOrderStriveResult(msg.oid, BroadOrderStriveResult.STRIVED, 0, msg.msg))
}
