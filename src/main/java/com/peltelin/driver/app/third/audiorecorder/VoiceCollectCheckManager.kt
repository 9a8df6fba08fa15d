/*
 * Decides whether a serving record start must wait because OneSdk is already capturing audio.
 * voiceCollectIntercept reads an Apollo toggle, and when it is on and only OneSdk is recording, it
 * queues startRecord for after that capture and returns true.
 */
package com.peltelin.driver.app.third.audiorecorder

import com.didi.sdk.business.api.ApolloClient
import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecorder
import com.didi.security.onesdk.OneSdk

object VoiceCollectCheckManager {

    /**
     * Defaults to false, so the check stays off when the toggle is not set.
     */
    private fun getVoiceCollectCheckApolloToggles(): Boolean {
        return ApolloClient.getInstance()
            .getToggle("hhdriver_voice_collect_check_logic_control", false)
            .value
    }

    fun voiceCollectIntercept(type: String): Boolean {
        if (!getVoiceCollectCheckApolloToggles()) return false
        // Defer the serving record until the OneSdk audio capture has finished
        if (!AudioRecorder.getInstance().isRecording && OneSdk.isAudioRecording()) {
            AudioRecorderInitHelper.log(
                "AudioRecordServingCacheManager -> serving not recording && onesdk audio is recording, startRecord delay： ${type}，wait onesdk audio finish, then start record")
            trackEvent(0)
            // The deferred start reuses the original type, and returning true tells the caller not
            // to start now.
            OneSdk.runWhenAudioFinished {
                AudioRecorderInitHelper.log(
                    "AudioRecordServingCacheManager -> onesdk audio finished, ready start record")
                trackEvent(1)
                AudioRecordServingCacheManager.startRecord(type)
            }
            return true
        }
        return false
    }

    private fun trackEvent(finished: Int) {
        val params = HashMap<String, Any>()
        params["voice_collect_finished"] = finished
        // Records whether OneSdk is still capturing at the moment of tracking, as 1 or 0.
        params["voice_collect_status"] = if (OneSdk.isAudioRecording()) 1 else 0
        EventTracker.getInstance().track("tech_voice_collect_check", params)
    }
}
