/*
 * Base class for audio processing modules that wraps each subclass's start and stop hooks in a
 * guarded, synchronized lifecycle. An atomic flag records whether the module is running, and start
 * and stop run their hooks only when the flag says a change is needed. Modules also hold a volume
 * callback that subclasses report levels to through dispatchLevel, plus a state listener they can
 * read directly.
 */
package com.didi.sdk.audiorecorder.helper.recorder;

import com.didi.sdk.audiorecorder.helper.recorder.modules.PcmRecorderImpl;
import com.didi.sdk.audiorecorder.util.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AudioProcessModule implements AudioContracts.Lifecycle, AudioContracts.CallbackAware {
    private final String tag = "AudioProcessModule(" + this + ") -> ";
    private AtomicBoolean mIsStarted;
    protected AudioRecorder.StateCallback stateListener;
    private AudioRecorder.VolumeCallback callback;

    public AudioProcessModule() {
        mIsStarted = new AtomicBoolean(false);
    }

    @Override
    public final synchronized void start() {
        LogUtil.logMessage(tag + "start -> mIsStarted = " + mIsStarted.get());
        if (!mIsStarted.get()) {
            LogUtil.logMessage(tag + "start -> performStart");
            // The flag takes performStart's result, so a false return leaves the module stopped
            // and a later start calls performStart again.
            boolean ret = performStart();
            LogUtil.logMessage(tag + "start -> performStart2");
            mIsStarted.set(ret);
            LogUtil.logMessage(tag + "start -> mIsStarted = " + mIsStarted.get());
        }
    }

    /**
     * Runs under the instance lock, only while the module is marked stopped; return true only if
     * the module really started.
     */
    protected abstract boolean performStart();

    @Override
    public final synchronized void stop() {
        LogUtil.logMessage(tag + "stop -> mIsStarted = " + mIsStarted.get());
        if (mIsStarted.get()) {
            // The flag is cleared before performStop runs, so isStarted already reports false
            // during the hook, and stays false even if performStop throws.
            mIsStarted.set(false);
            LogUtil.logMessage(tag + "stop -> mIsStarted = " + mIsStarted.get());
            LogUtil.logMessage(tag + "stop -> performStop");
            performStop();
            LogUtil.logMessage(tag + "stop -> performStop2");
        }
    }

    protected abstract void performStop();

    @Override
    public final void setRecorderCallback(AudioRecorder.VolumeCallback callback) {
        this.callback = callback;
    }

    public final void setStateListener(AudioRecorder.StateCallback stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Report current volume level to the registered callback.
     *
     * @param level current volume level
     */
    protected void dispatchLevel(int level) {
        // Reading the field once into a local keeps the null check and the call on the same
        // callback, even if another thread replaces it in between.
        AudioRecorder.VolumeCallback cb = this.callback;
        if (cb != null) {
            cb.onVolume(level);
        }
    }

    @Override
    public final synchronized boolean isStarted() {
        boolean isStarted = mIsStarted.get();
        if (PcmRecorderImpl.debugEnabled) {
            LogUtil.logMessage(tag + "isStarted: " + isStarted);
        }
        return isStarted;
    }
}
