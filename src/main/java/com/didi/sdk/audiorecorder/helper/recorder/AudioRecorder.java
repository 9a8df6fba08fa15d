package com.didi.sdk.audiorecorder.helper.recorder;

import com.didi.sdk.audiorecorder.model.RecordResult;

/**
 * 录音控制封装
 */
public interface AudioRecorder {
    /**
     * Set volume level callback
     */
    void setVolumeCallback(VolumeCallback callback);

    /**
     * Set recording status callback
     */
    void setStatusCallback(StatusCallback callback);

    /**
     * Set unified state callback
     */
    void setStateCallback(StateCallback callback);

    /**
     * Clear all callbacks
     */
    void clearCallbacks();

    /**
     * Release all resources
     */
    void release();

    /**
     * Check if currently recording
     */
    boolean isRecording();

    /**
     * Start recording
     */
    void startRecording();

    /**
     * Stop recording
     */
    void stopRecording();

    /**
     * Registers listeners for 16k PCM, levels, messages and errors.
     */
    interface ListenerRegistry {
        /**
         * The four overloads differ only by parameter type, so addListener(null) does not compile
         * without a cast.
         */
        void addListener(AudioContracts.Pcm16kSink listener);
        void addListener(LevelCallback listener);
        void addListener(MessageListener listener);
        void addListener(ErrorListener listener);
    }

    /**
     * 结果输出
     */
    interface ResultListener {
        /**
         * Two overloads: one takes a RecordResult, the other only an output file path.
         */
        void onResult(RecordResult result);
        void onResult(String outputFile);
    }

    interface Callback {
        void onDone();
    }

    /**
     * Volume level callback interface
     */
    interface VolumeCallback {
        /**
         * Same int payload as LevelCallback.onLevel, but the types are distinct;
         * AudioProcessModule.dispatchLevel delivers only to this one.
         */
        void onVolume(int level);
    }

    /**
     * Status callback interface
     */
    interface StatusCallback {
        /**
         * PcmCallback extends this interface, so PCM consumers must implement all four events too.
         */
        void onStart();
        void onStop();
        void onPause();
        void onResume();
    }

    /**
     * Unified state callback interface
     */
    interface StateCallback {
        /**
         * A single boolean, unlike the four StatusCallback events; AudioProcessModule keeps one
         * for subclasses in stateListener.
         */
        void onStateChanged(boolean isRecording);
    }

    /**
     * Level-only callback
     */
    interface LevelCallback {
        void onLevel(int level);
    }

    /**
     * Informational message callback
     */
    interface MessageListener {
        void onMessage(String message);
        void onLog(String message);
    }

    /**
     * Error/Warning callback
     */
    interface ErrorListener {
        void onError(String message);
        void onWarning(String message);
    }

    /**
     * PCM streaming callback interface
     * Provides raw PCM audio data during recording
     */
    interface PcmCallback extends StatusCallback {
        /**
         * Called when PCM audio data is available
         *
         * @param buffer PCM audio data buffer
         * @param offset Start position in the buffer
         * @param length Length of valid data in the buffer
         */
        void onPcm(byte[] buffer, int offset, int length);
    }
}
