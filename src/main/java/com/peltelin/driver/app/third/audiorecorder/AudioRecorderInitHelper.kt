package com.peltelin.driver.app.third.audiorecorder

import com.didi.sdk.audiorecorder.LogEvent
import com.didi.sdk.audiorecorder.util.LogUtil

/** Sets up the recorder's logging at app start; [log] writes through the recorder's log routing. */
object AudioRecorderInitHelper {
    private const val TAG = "AudioRecorder"

    @JvmStatic
    fun init() {
        LogUtil.dispatchEvent(LogEvent("audio recorder init", LogEvent.LogEventData(TAG, null, null)))
    }

    @JvmStatic
    fun log(msg: String) {
        LogUtil.logMessage(msg)
    }
}
