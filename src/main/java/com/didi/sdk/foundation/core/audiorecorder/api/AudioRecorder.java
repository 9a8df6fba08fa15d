/*
 * Wraps one lazily created PcmRecorder in a process-wide singleton and forwards its events to the
 * callbacks the owner sets, with every public method locking the instance. The recorder is made on
 * the first startRecording(), kept across stop and start, and dropped by release(), after which
 * the next start makes a new one.
 */
package com.didi.sdk.foundation.core.audiorecorder.api;

import com.didi.sdk.audiorecorder.RecorderConfig;
import com.didi.sdk.audiorecorder.helper.recorder.AudioProcessModule;
import com.didi.sdk.audiorecorder.helper.recorder.RecorderFactory;
import com.didi.sdk.audiorecorder.helper.recorder.modules.PcmRecorder;

/** The app's serving recorder: one PCM recorder from {@link RecorderFactory} behind the recorder contract. */
public final class AudioRecorder implements com.didi.sdk.audiorecorder.helper.recorder.AudioRecorder {
    private static final AudioRecorder INSTANCE = new AudioRecorder();
    private PcmRecorder recorder;
    private VolumeCallback volumeCallback;
    private StatusCallback statusCallback;
    private StateCallback stateCallback;

    public static AudioRecorder getInstance() {
        return INSTANCE;
    }

    private AudioRecorder() {
    }

    @Override public synchronized void setVolumeCallback(VolumeCallback callback) { volumeCallback = callback; }

    @Override public synchronized void setStatusCallback(StatusCallback callback) { statusCallback = callback; }

    @Override public synchronized void setStateCallback(StateCallback callback) { stateCallback = callback; }

    @Override
    public synchronized void clearCallbacks() {
        volumeCallback = null;
        statusCallback = null;
        stateCallback = null;
    }

    @Override
    public synchronized void release() {
        stopRecording();
        recorder = null;
    }

    @Override
    public synchronized boolean isRecording() {
        return recorder != null && recorder.isStarted();
    }

    @Override
    public synchronized void startRecording() {
        if (recorder == null) recorder = new RecorderFactory().createRecorder(new RecorderConfig());
        // Starting twice does nothing: the running recorder keeps its listeners and no second
        // onStart() is sent.
        if (recorder.isStarted()) return;
        // The listeners read the callback fields when an event arrives, so callbacks set or
        // cleared later take effect without restarting.
        recorder.setRecorderCallback(level -> {
            VolumeCallback cb = volumeCallback;
            if (cb != null) cb.onVolume(level);
        });
        ((AudioProcessModule) recorder).setStateListener(rec -> {
            StateCallback cb = stateCallback;
            if (cb != null) cb.onStateChanged(rec);
        });
        recorder.start();
        // onStart() is reported only when start() really left the recorder started.
        if (recorder.isStarted() && statusCallback != null) statusCallback.onStart();
    }

    @Override
    public synchronized void stopRecording() {
        // With no recorder or an idle one this returns without onStop(), so release() works before
        // any recording.
        if (recorder == null || !recorder.isStarted()) return;
        recorder.stop();
        if (statusCallback != null) statusCallback.onStop();
    }
}
