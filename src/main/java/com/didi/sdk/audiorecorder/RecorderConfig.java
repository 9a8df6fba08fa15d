package com.didi.sdk.audiorecorder;

import android.media.AudioFormat;
import android.media.MediaRecorder;

/** Settings of the PCM recorder: microphone source, 16 kHz mono 16-bit PCM. */
public class RecorderConfig {
    public int audioSource = MediaRecorder.AudioSource.MIC;
    public int sampleRate = 16000;
    public int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    public int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
}
