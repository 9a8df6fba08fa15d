package com.didi.sdk.foundation.tts

/**
 * Implementers must also supply all three PlayStateListener callbacks.
 */
interface PlayStateListener2 : PlayStateListener {

    /**
     * try to interrupt just now tasked
     *
     * @param taskId id of playback task
     */
    fun onPlayInterrupt(taskId: Int)

    /**
     * encountered a tts play error
     *
     * @param taskId id of playback task
     */
    fun onPlayError(taskId: Int)
}
