package com.didi.flp.v2

import com.didichuxing.bigdata.dp.locsdk.LocSdkLogger

/** FLP log sink (the SDK log). */
class FlpV2Logger private constructor() {
    fun log(tag: String, msg: String) {
        LocSdkLogger.info("[$tag] $msg")
    }

    companion object {
        @JvmStatic
        val instance = FlpV2Logger()
    }
}
