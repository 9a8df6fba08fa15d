/*
 * Tracks the engine's life in state: STARTING until the engine's init result arrives, then READY
 * or FAILED, and RELEASED after release. play, cancel, release and onInit share one lock. The
 * engine's progress callbacks carry the task id as a string, which onMain parses back and forwards
 * on the main looper to both the task's Listener and the shared lifecycle listener. A task's
 * listener stays registered from play until done, error, stop or cancel.
 */
package com.didi.sdk.foundation.tts.engine

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.didi.sdk.foundation.tts.SpiDepsApi
import com.didi.sdk.foundation.tts.TtsTaskLifecycleCallback
import java.util.concurrent.ConcurrentHashMap

/**
 * The TTS engine over the device's android.speech.tts.TextToSpeech. Each play is one utterance whose
 * id is the task id; texts played before the engine is ready wait and are spoken once it is. Engine
 * callbacks are passed on on the main thread.
 */
class TextToSpeechSynthesizer(context: Context) {
    private val main = Handler(Looper.getMainLooper())
    /**
     * A concurrent map, because the posted callbacks read and remove entries on the main thread
     * without taking the lock that play and cancel hold.
     */
    private val listeners = ConcurrentHashMap<Int, TtsPlayer.Listener>()
    /**
     * Insertion order is kept, so texts queued before init are replayed in the order they were
     * asked for.
     */
    private val waiting = LinkedHashMap<Int, String>()
    private var lifecycle: TtsTaskLifecycleCallback? = null
    private var state = STARTING
    /**
     * The init result is posted, so onInit always runs on the main thread, whichever thread the
     * engine reports on.
     */
    private val tts: TextToSpeech = TextToSpeech(context.applicationContext) { status -> main.post { onInit(status) } }

    init {
        tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(id: String) = onMain(id) { task, _ ->
                lifecycle?.onVoicePlayStateChanged(true)
                lifecycle?.onPlayStart(task)
            }

            override fun onDone(id: String) = onMain(id) { task, listener ->
                listeners.remove(task)
                listener?.onNewSegmentComplete(task)
                lifecycle?.onPlayComplete(task)
                lifecycle?.onVoicePlayStateChanged(false)
            }

            @Deprecated("Deprecated in Java")
            override fun onError(id: String) = onError(id, TextToSpeech.ERROR)

            override fun onError(id: String, errorCode: Int) = onMain(id) { task, listener ->
                listeners.remove(task)
                listener?.onSegmentError(task)
                lifecycle?.onPlayError(task)
                lifecycle?.onVoicePlayStateChanged(false)
            }

            override fun onStop(id: String, interrupted: Boolean) = onMain(id) { task, _ ->
                listeners.remove(task)
                lifecycle?.onPlayInterrupt(task)
                lifecycle?.onVoicePlayStateChanged(false)
            }
        })
    }

    fun setTaskLifecycleListener(callback: TtsTaskLifecycleCallback?) {
        lifecycle = callback
    }

    /** False when the engine failed to start or refused the text; the listener then gets onTTSPlayerError. */
    @Synchronized
    fun play(text: String, taskId: Int, listener: TtsPlayer.Listener): Boolean {
        listeners[taskId] = listener
        when (state) {
            STARTING -> waiting[taskId] = text
            // QUEUE_ADD speaks after any utterances already queued. The task id becomes the
            // utterance id, which onMain later parses back.
            READY -> if (tts.speak(text, TextToSpeech.QUEUE_ADD, null, taskId.toString()) != TextToSpeech.SUCCESS) {
                return fail(taskId)
            }
            else -> return fail(taskId)
        }
        return true
    }

    /** Stops the task (the engine's queue is flushed): SUCCESS, or ERROR when the task is not playing or waiting. */
    @Synchronized
    fun cancel(taskId: Int): Int {
        // A waiting text never reached the engine, so it is dropped locally and the engine is not
        // stopped.
        if (waiting.remove(taskId) != null) {
            listeners.remove(taskId)
            lifecycle?.onPlayInterrupt(taskId)
            return TextToSpeech.SUCCESS
        }
        if (!listeners.containsKey(taskId)) return TextToSpeech.ERROR
        return tts.stop()
    }

    @Synchronized
    fun release() {
        state = RELEASED
        waiting.clear()
        listeners.clear()
        tts.shutdown()
    }

    @Synchronized
    private fun onInit(status: Int) {
        // A release that comes before init finishes wins, and the late result is ignored.
        if (state == RELEASED) return
        state = if (status == TextToSpeech.SUCCESS) READY else FAILED
        SpiDepsApi.logDebug("tts init status=$status")
        val queued = LinkedHashMap(waiting)
        waiting.clear()
        // The queue is emptied first, so each waiting text is replayed once. Replay goes through
        // play, so after a failed init, tasks 1 and 2 each get onTTSPlayerError and lose their
        // listener.
        for ((task, text) in queued) {
            listeners[task]?.let { play(text, task, it) }
        }
    }

    private fun fail(taskId: Int): Boolean {
        listeners.remove(taskId)?.onTTSPlayerError(taskId)
        return false
    }

    private fun onMain(id: String, block: (Int, TtsPlayer.Listener?) -> Unit) {
        // An utterance id that is not an integer is ignored.
        val task = id.toIntOrNull() ?: return
        main.post { block(task, listeners[task]) }
    }

    private companion object {
        const val STARTING = 0
        const val READY = 1
        const val FAILED = 2
        const val RELEASED = 3
    }
}
