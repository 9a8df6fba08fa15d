/*
 * Drives the PCM recorder against Robolectric's shadow AudioRecord, which is fed synthetic
 * samples. The tests check frame delivery, the volume level reported, the start and stop state
 * events, and that reading ends with stop(). They also check that an invalid sample rate leaves
 * the recorder stopped with no state events.
 */
package com.didi.sdk.audiorecorder.helper.recorder;

import static org.junit.Assert.*;

import com.didi.sdk.audiorecorder.RecorderConfig;
import com.didi.sdk.audiorecorder.helper.recorder.modules.PcmRecorder;
import com.didi.sdk.audiorecorder.helper.recorder.modules.PcmRecorderImpl;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class PcmRecorderTest {
    /**
     * Counts every read made through the shadow, so the test can see whether the recording thread
     * goes on reading after stop.
     */
    private final AtomicInteger reads = new AtomicInteger();

    @After
    public void clear() {
        // The source is held statically by the shadow, and clearing it keeps one test's fake
        // microphone out of the next.
        ShadowAudioRecord.clearSource();
    }

    /** The microphone gives samples of constant amplitude 1000 (20*log10(1000) = 60). */
    private void feedAmplitude1000() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int off, int size, boolean blocking) {
                reads.incrementAndGet();
                // Writes each 16-bit sample little-endian: the low byte is 1000 & 0xff and the
                // high byte is 1000 >> 8 = 3, and the i + 1 bound skips a trailing odd byte.
                for (int i = off; i + 1 < off + size; i += 2) {
                    data[i] = (byte) (1000 & 0xff);
                    data[i + 1] = (byte) (1000 >> 8);
                }
                // Returning the full size means each read fills the whole buffer the recorder
                // asked for.
                return size;
            }
        });
    }

    @Test
    public void recorderDeliversFramesAndVolumeUntilStopped() throws Exception {
        feedAmplitude1000();
        PcmRecorder recorder = new RecorderFactory().createRecorder(new RecorderConfig());
        List<Integer> levels = new CopyOnWriteArrayList<>();
        List<Boolean> states = new CopyOnWriteArrayList<>();
        // Waiting for three frames shows that reading has begun before stop is called.
        CountDownLatch frames = new CountDownLatch(3);
        recorder.setRecorderCallback(levels::add);
        ((AudioProcessModule) recorder).setStateListener(states::add);
        recorder.addListener((data, length) -> frames.countDown());

        recorder.start();
        recorder.start(); // a second start is a no-op: one AudioRecord, one state change
        assertTrue(recorder.isStarted());
        assertTrue(frames.await(5, TimeUnit.SECONDS));
        recorder.stop();
        assertFalse(recorder.isStarted());

        // Only the first level is checked, and it is the 60 of the constant amplitude.
        assertEquals(Integer.valueOf(60), levels.get(0));
        // Exactly one true followed by one false, so the doubled start neither opened a second
        // recorder nor reported again.
        assertEquals(List.of(true, false), states);
        int after = reads.get();
        // The 100 ms pause gives a read loop that is still running time to raise the counter.
        Thread.sleep(100);
        assertEquals("no reads after stop", after, reads.get());
    }

    @Test
    public void invalidConfigLeavesRecorderStoppedAndStopIsNoOp() {
        RecorderConfig bad = new RecorderConfig();
        bad.sampleRate = 1; // AudioRecord refuses this rate
        PcmRecorderImpl recorder = new PcmRecorderImpl(bad);
        List<Boolean> states = new CopyOnWriteArrayList<>();
        recorder.setStateListener(states::add);
        recorder.start();
        // start returns without throwing and leaves isStarted false.
        assertFalse(recorder.isStarted());
        recorder.stop();
        // No state event from either call: a failed start reports nothing, and stop on a stopped
        // recorder does nothing.
        assertTrue(states.isEmpty());
    }
}
