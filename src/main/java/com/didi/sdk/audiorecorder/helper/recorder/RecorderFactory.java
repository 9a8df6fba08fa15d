/*
 * Supplies the PCM recorder for the recording helper; each createRecorder call returns a new
 * PcmRecorderImpl instance.
 */
package com.didi.sdk.audiorecorder.helper.recorder;

import com.didi.sdk.audiorecorder.RecorderConfig;
import com.didi.sdk.audiorecorder.helper.recorder.modules.PcmRecorder;
import com.didi.sdk.audiorecorder.helper.recorder.modules.PcmRecorderImpl;

/**
 * Creates the PCM recorder implementation.
 */
public class RecorderFactory {

    public PcmRecorder createRecorder(RecorderConfig config) {
        return new PcmRecorderImpl();
    }
}
