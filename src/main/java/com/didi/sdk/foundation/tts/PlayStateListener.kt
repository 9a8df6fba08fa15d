package com.didi.sdk.foundation.tts

/**
 * Per-task callbacks carry a taskId, while onVoicePlayStateChanged reports only whether voice is
 * playing.
 */
interface PlayStateListener {
    /**
     * callback, this method is called when new text is start play
     *
     * @param taskId id of playback task
     */
    fun onPlayStart(taskId: Int)

    /**
     * callback, this method is called when text play complete
     *
     * @param taskId id of playback task
     */
    fun onPlayComplete(taskId: Int)

    /**
     * 语音播报的状态发生了变化
     *
     * @param start 是否正在播报语音
     */
    fun onVoicePlayStateChanged(start: Boolean)
}
