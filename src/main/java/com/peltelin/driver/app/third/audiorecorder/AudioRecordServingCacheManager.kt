package com.peltelin.driver.app.third.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecorder

/** Starts the in-trip (serving) recording unless the voice-collect check holds it back for now. */
object AudioRecordServingCacheManager {

    fun startRecord(@AudioRecordServingStartType type: String) {
        AudioRecorderInitHelper.log("AudioRecordServingCacheManager -> startRecord: $type")
        if (VoiceCollectCheckManager.voiceCollectIntercept(type)) return
        AudioRecorder.getInstance().startRecording()
    }
}
