/*
 * Captures microphone audio and fans it out to listeners. performStart builds an AudioRecord from
 * the RecorderConfig, starts it and launches a reader thread. That thread loops while the volatile
 * running flag is set: each frame's level goes to dispatchLevel, and the same buffer goes to every
 * registered consumer. performStop clears the flag, waits briefly for the reader, then stops and
 * releases the AudioRecord and reports the stopped state. Consumers can be added or removed while
 * frames flow, because the reader iterates a copy-on-write list.
 */
package com.didi.sdk.audiorecorder.helper.recorder.modules;

import android.media.AudioRecord;

import com.didi.sdk.audiorecorder.RecorderConfig;
import com.didi.sdk.audiorecorder.helper.recorder.AudioContracts;
import com.didi.sdk.audiorecorder.helper.recorder.AudioProcessModule;
import com.didi.sdk.audiorecorder.helper.recorder.AudioRecorder;
import com.didi.sdk.audiorecorder.util.LogUtil;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reads 16-bit PCM from the microphone through {@link AudioRecord} on its own thread, hands every
 * frame to the registered consumers and reports the frame's volume level (0..100, dB of the RMS).
 */
public class PcmRecorderImpl extends AudioProcessModule implements PcmRecorder {
    public static boolean debugEnabled = false;

    private final RecorderConfig config;
    /**
     * Copy-on-write, so the reader thread walks a snapshot while other threads add or remove
     * consumers; addIfAbsent keeps a consumer from being registered twice.
     */
    private final CopyOnWriteArrayList<AudioContracts.PcmFrameConsumer> consumers = new CopyOnWriteArrayList<>();
    /**
     * Volatile so the reader thread sees performStop's write and leaves its loop.
     */
    private volatile boolean running;
    private AudioRecord audioRecord;
    private Thread readThread;

    public PcmRecorderImpl() {
        this(new RecorderConfig());
    }

    public PcmRecorderImpl(RecorderConfig config) {
        this.config = config;
    }

    @Override
    public void addListener(AudioContracts.PcmFrameConsumer listener) {
        if (listener != null) consumers.addIfAbsent(listener);
    }

    @Override
    public void removeListener(AudioContracts.PcmFrameConsumer listener) {
        consumers.remove(listener);
    }

    @Override
    protected boolean performStart() {
        int minSize = AudioRecord.getMinBufferSize(config.sampleRate, config.channelConfig, config.audioFormat);
        // 40 ms of 16-bit mono audio per frame, at least the device minimum.
        int frameSize = Math.max(minSize, config.sampleRate / 25 * 2);
        AudioRecord record;
        try {
            // The record's internal buffer is two frames, 2560 bytes at the defaults (16000 / 25 *
            // 2 = 1280 per frame), while the reader takes one frame per read.
            record = new AudioRecord(config.audioSource, config.sampleRate, config.channelConfig,
                    config.audioFormat, frameSize * 2);
        } catch (RuntimeException e) {
            LogUtil.logError("PcmRecorderImpl -> create AudioRecord failed", e);
            return false;
        }
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            LogUtil.logMessage("PcmRecorderImpl -> AudioRecord not initialized");
            record.release();
            return false;
        }
        try {
            record.startRecording();
        } catch (IllegalStateException e) {
            LogUtil.logError("PcmRecorderImpl -> startRecording failed", e);
            record.release();
            return false;
        }
        // startRecording can return without throwing yet leave the record stopped; this is treated
        // as a failure and the record is released.
        if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            record.release();
            return false;
        }
        audioRecord = record;
        running = true;
        // The loop gets record and frameSize as locals, so performStop nulling audioRecord does
        // not pull the object out from under a running read.
        readThread = new Thread(() -> readLoop(record, frameSize), "PcmRecorder");
        readThread.start();
        notifyState(true);
        return true;
    }

    private void readLoop(AudioRecord record, int frameSize) {
        byte[] buffer = new byte[frameSize];
        while (running) {
            int n = record.read(buffer, 0, buffer.length);
            // A negative count is an AudioRecord error code; the loop ends but running stays true
            // and the record is only released by performStop.
            if (n < 0) {
                LogUtil.logMessage("PcmRecorderImpl -> read error " + n);
                break;
            }
            if (n == 0) continue;
            // The same buffer is overwritten by the next read, so a consumer that keeps data past
            // consume must copy the first n bytes.
            dispatchLevel(levelOf(buffer, n));
            for (AudioContracts.PcmFrameConsumer c : consumers) {
                c.consume(buffer, n);
            }
        }
    }

    /** Volume of a little-endian 16-bit PCM frame: 20*log10(RMS), clamped to 0..100. */
    static int levelOf(byte[] pcm, int length) {
        // An odd trailing byte is ignored: 1281 bytes give 640 samples.
        int samples = length / 2;
        if (samples == 0) return 0;
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            // The low byte is masked and the high byte keeps its sign, so bytes 0x00, 0x80 give
            // -32768.
            short s = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            sum += (double) s * s;
        }
        double rms = Math.sqrt(sum / samples);
        // RMS below 1 would give a negative dB value; full scale, RMS 32767, gives round(90.3) =
        // 90.
        if (rms < 1) return 0;
        return (int) Math.min(100, Math.round(20 * Math.log10(rms)));
    }

    @Override
    protected void performStop() {
        running = false;
        Thread t = readThread;
        readThread = null;
        // Skips the join when stop runs on the reader thread itself, which would otherwise wait on
        // itself.
        if (t != null && t != Thread.currentThread()) {
            try {
                // The wait is bounded to one second; after it the record is stopped and released
                // whether or not the reader has exited.
                t.join(1000);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see the interruption.
                Thread.currentThread().interrupt();
            }
        }
        AudioRecord record = audioRecord;
        audioRecord = null;
        if (record != null) {
            try {
                record.stop();
            } catch (IllegalStateException e) {
                // A stop failure is only logged, so release still runs and the state is still
                // reported.
                LogUtil.logError("PcmRecorderImpl -> stop failed", e);
            }
            record.release();
        }
        notifyState(false);
    }

    private void notifyState(boolean recording) {
        AudioRecorder.StateCallback l = stateListener;
        if (l != null) l.onStateChanged(recording);
    }
}
