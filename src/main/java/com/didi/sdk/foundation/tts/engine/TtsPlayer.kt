/*
 * Keeps one lazily built TextToSpeechSynthesizer behind a singleton, created on the first play
 * from the application context that init stores, so init must come first. A lifecycle listener set
 * at any time is kept and handed to the engine, now or when play creates it.
 */
package com.didi.sdk.foundation.tts.engine

import android.content.Context
import com.didi.sdk.foundation.tts.TtsTaskLifecycleCallback

object TtsPlayer {

    private lateinit var mContext: Context

    private var mSpeechEngine: TextToSpeechSynthesizer? = null

    // 供外界传入的生命周期监听器
    private var mListener: TtsTaskLifecycleCallback? = null

    @Synchronized
    fun init(context: Context) {
        // Keeps the application context so the singleton does not hold on to an Activity.
        mContext = context.applicationContext
    }

    /**
     * return false if play unSuccess
     */
    fun play(text: String, taskId: Int, listener: Listener): Boolean {
        var speechEngine = mSpeechEngine
        if (speechEngine == null) {
            speechEngine = TextToSpeechSynthesizer(mContext)
            // Hands over a listener that was set before the engine existed.
            speechEngine.setTaskLifecycleListener(mListener)
            mSpeechEngine = speechEngine
        }
        return speechEngine.play(text, taskId, listener)
    }

    fun cancel(taskId: Int): Int? {
        // Yields null both when no engine exists yet and when cancel throws.
        return kotlin.runCatching {
            mSpeechEngine?.cancel(taskId)
        }.getOrNull()
    }

    fun release(): Unit? {
        return kotlin.runCatching {
            mSpeechEngine?.release()
        }.getOrNull()
    }

    fun setTaskLifecycleListener(callback: TtsTaskLifecycleCallback?) {
        mListener = callback
        mSpeechEngine?.setTaskLifecycleListener(callback)
    }

    interface Listener {
        /**
         * Called when newSegment is complete
         */
        fun onNewSegmentComplete(id: Int)

        /**
         * describe mTTSPlayer error
         */
        fun onTTSPlayerError(id: Int)

        /**
         * describe segment playError
         */
        fun onSegmentError(id: Int)
    }
}
