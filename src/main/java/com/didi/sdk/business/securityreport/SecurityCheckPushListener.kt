package com.didi.sdk.business.securityreport

import com.didi.sdk.business.api.SecurityReportService
import com.didi.sdk.foundation.protobuf.SecurityCommonClientCheckReq
import com.didi.sdk.foundation.push.didi.listener.SecurityCheckDiPushListener
import com.didichuxing.foundation.spi.ServiceLoader
import com.squareup.wire.Wire

/** The server asks for a client security check: the security SDK starts and reports the asked event. */
class SecurityCheckPushListener : SecurityCheckDiPushListener() {
    override fun onReceived(wire: Wire, msg: SecurityCommonClientCheckReq) {
        val callback = ServiceLoader.load(SecurityReportService::class.java).get()?.getCallback() ?: return
        callback.start()
        msg.event?.let { callback.reportEvent(it) }
    }
}
