package com.didi.sdk.audiorecorder.helper.recorder.modules;

import com.didi.sdk.audiorecorder.helper.recorder.AudioContracts;

/** A PCM recorder: a startable module with a volume callback that hands its frames to consumers. */
public interface PcmRecorder extends AudioContracts.Lifecycle, AudioContracts.CallbackAware,
        AudioContracts.PcmSourced {
}
