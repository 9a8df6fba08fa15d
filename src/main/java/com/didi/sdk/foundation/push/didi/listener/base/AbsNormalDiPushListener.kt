package com.didi.sdk.foundation.push.didi.listener.base

/**
 * A "normal" push listener: its payload is handed over on the main thread. Subclasses fix the
 * message type, payload type and payload class, and handle [onReceived].
 */
abstract class AbsNormalDiPushListener<PayloadMsgType> : DiPushListener<PayloadMsgType> {
    override fun getThreadModeEnum(): DiPushListener.ThreadMode = DiPushListener.ThreadMode.MAIN
}
