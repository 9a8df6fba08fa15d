/*
 * Drives the TtsPlayer singleton against Robolectric's shadowed TextToSpeech. A play request is
 * accepted before the engine has started, the test then fires the engine's init callback by hand,
 * and running the main looper lets the queued text be spoken. The lifecycle listener and the
 * per-play Listener both write into one list, so the order of all their calls can be checked
 * together.
 */
package com.didi.sdk.foundation.tts.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import com.didi.sdk.foundation.tts.PlayStateListener2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

/** TtsPlayer speaks through the device TextToSpeech once it is ready and reports each task's lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class TtsPlayerTest {

    @Test
    public void textWaitsForTheEngineThenIsSpoken() {
        List<String> events = new ArrayList<>();
        TtsPlayer.INSTANCE.init(RuntimeEnvironment.getApplication());
        TtsPlayer.INSTANCE.setTaskLifecycleListener(new PlayStateListener2() {
            public void onPlayInterrupt(int taskId) { events.add("interrupt " + taskId); }
            public void onPlayError(int taskId) { events.add("error " + taskId); }
            public void onPlayStart(int taskId) { events.add("start " + taskId); }
            public void onPlayComplete(int taskId) { events.add("complete " + taskId); }
            public void onVoicePlayStateChanged(boolean start) { events.add("voice " + start); }
        });
        TtsPlayer.Listener listener = new TtsPlayer.Listener() {
            public void onNewSegmentComplete(int id) { events.add("segment " + id); }
            public void onTTSPlayerError(int id) { events.add("player error " + id); }
            public void onSegmentError(int id) { events.add("segment error " + id); }
        };

        // Accepted while the engine is still starting; as the next assertion checks, nothing has
        // been spoken yet.
        assertTrue(TtsPlayer.INSTANCE.play("Turn right ahead", 7, listener));
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertNull(engine.getLastSpokenText());
        // Simulates the engine finishing startup; idling the main looper then runs whatever the
        // player posted in response.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ShadowLooper.idleMainLooper();

        assertEquals("Turn right ahead", engine.getLastSpokenText());
        // The voice-state flag brackets the task: it turns on before start and off after complete,
        // with the segment callback in between.
        assertEquals(List.of("voice true", "start 7", "segment 7", "complete 7", "voice false"), events);
        // Task 8 was never played, so cancelling it yields TextToSpeech.ERROR, compared as an
        // Integer because that is what cancel returns.
        assertEquals(Integer.valueOf(TextToSpeech.ERROR), TtsPlayer.INSTANCE.cancel(8));
        TtsPlayer.INSTANCE.release();
        assertTrue(engine.isShutdown());
    }
}
