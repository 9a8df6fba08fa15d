/*
 * Declares what each push listener supplies: the message and payload types it accepts, the payload
 * class, the callback thread, and a handler that receives a Wire instance and the payload.
 */
package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didichuxing.foundation.spi.annotation.ServiceProviderInterface
import com.squareup.wire.Wire

/**
 * 推送监听接口
 *
 * @param PayloadMsgType 推送负载的消息类型
 */
@ServiceProviderInterface
interface DiPushListener<PayloadMsgType> {
    fun getMsgTypeEnum(): MsgType

    /**
     * Nullable, unlike the message type getter.
     */
    fun getPayloadTypeEnum(): PushMessageType?
    fun getPayloadMsgTypeClazz(): Class<PayloadMsgType>
    fun getThreadModeEnum(): ThreadMode

    @Throws(Throwable::class)
    fun onReceived(wire: Wire, msg: PayloadMsgType)

    /**
     * 回调所处线程
     */
    enum class ThreadMode {
        MAIN, BACKGROUND, ASYNC
    }
}
