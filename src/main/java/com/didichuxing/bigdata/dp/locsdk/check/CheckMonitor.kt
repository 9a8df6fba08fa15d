package com.didichuxing.bigdata.dp.locsdk.check

import com.didichuxing.bigdata.dp.locsdk.LocSdkLogger

/** Location-quality self-check while FLP runs: runs with FLP and keeps the current biz state code. */
object CheckMonitor {
    @Volatile var running = false
        private set
    @Volatile var state = -1
        private set

    fun start() {
        running = true
        LocSdkLogger.info("CheckMonitor start")
    }

    fun stop() {
        running = false
    }

    fun setState(code: Int) {
        state = code
    }
}
