/*
 * Checks the voice-collect gate. With the config toggle on while OneSdk is capturing audio, a
 * serving record start is held back and tracked with finished=0 status=1. When the capture ends,
 * the held start runs and is tracked with finished=1 status=0. With the toggle off or OneSdk idle,
 * voiceCollectIntercept returns false and nothing is tracked. Events are cleared before each test,
 * and the recorder, capture flag, config and audio source are reset after it.
 */
package com.peltelin.driver.app.third.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecorder
import com.didi.security.onesdk.OneSdk
import com.didichuxing.apollo.sdk.Apollo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioRecord
import com.didichuxing.omega.sdk.Omega
import org.junit.Before

@RunWith(RobolectricTestRunner::class)
class VoiceCollectCheckTest {
    private val toggle = "hhdriver_voice_collect_check_logic_control"

    /**
     * Renders each matching Omega event as one string of its two attributes, so the assertions can
     * compare a text prefix.
     */
    private fun tracked() = Omega.events().filter { it.eventId == "tech_voice_collect_check" }
        .map { "finished=${it.getAttr("voice_collect_finished")} status=${it.getAttr("voice_collect_status")}" }

    @Before fun clear() = Omega.clearEvents()

    @After fun tearDown() {
        AudioRecorder.getInstance().release()
        OneSdk.setAudioRecording(false)
        Apollo.reset()
        ShadowAudioRecord.clearSource()
    }

    @Test
    fun servingRecordWaitsForOneSdkCaptureThenStarts() {
        // Gives the shadow AudioRecord a source so the recorder is able to start under
        // Robolectric.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {})
        Apollo.setToggle(toggle, true, null, null)
        OneSdk.setAudioRecording(true)

        // The toggle is on and a capture is active, so the start is deferred: nothing is recording
        // and exactly one event is tracked.
        AudioRecordServingCacheManager.startRecord(AudioRecordServingStartType.TYPE_ORDER_STATUS_CHANGE)
        assertFalse(AudioRecorder.getInstance().isRecording)
        assertEquals(1, tracked().size)
        assertTrue(tracked()[0], tracked()[0].startsWith("finished=0 status=1"))

        OneSdk.setAudioRecording(false) // the capture ends: the deferred start runs
        assertTrue(AudioRecorder.getInstance().isRecording)
        assertTrue(tracked()[1], tracked()[1].startsWith("finished=1 status=0"))
        // already recording: nothing is held back even while OneSdk captures again
        OneSdk.setAudioRecording(true)
        assertFalse(VoiceCollectCheckManager.voiceCollectIntercept("t"))
    }

    @Test
    fun toggleOffOrOneSdkIdleNeverHoldsBack() {
        // The toggle is still at its default of off here, so an active capture alone does not
        // intercept.
        OneSdk.setAudioRecording(true)
        assertFalse(VoiceCollectCheckManager.voiceCollectIntercept("t"))
        Apollo.setToggle(toggle, true, null, null)
        OneSdk.setAudioRecording(false)
        assertFalse(VoiceCollectCheckManager.voiceCollectIntercept("t"))
        assertTrue(tracked().isEmpty())
    }
}
