/*
 * Runs posted tasks in order on one HandlerThread that is started at construction. Each task is
 * wrapped, so a throwable goes to errorHandler when one is set and propagates as if unwrapped when
 * none is.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils

import android.os.Handler
import android.os.HandlerThread

/** A HandlerThread dispatcher; a task that throws goes to the error handler and the thread lives on. */
class DLocationThreadDispatcher(override val name: String) : IThreadDispatcher {
    private val thread = HandlerThread(name).apply { start() }
    private val handler = Handler(thread.looper)

    @Volatile
    var errorHandler: ((Thread, Throwable) -> Unit)? = null

    fun setExceptionHandler(h: (Thread, Throwable) -> Unit) {
        errorHandler = h
    }

    private fun wrap(task: Runnable) = Runnable {
        try {
            task.run()
        } catch (t: Throwable) {
            // The elvis rethrow only fires when errorHandler is null; with a handler set, the
            // task's error ends there.
            errorHandler?.invoke(Thread.currentThread(), t) ?: throw t
        }
    }

    override fun post(task: Runnable) {
        handler.post(wrap(task))
    }

    override fun postDelayed(task: Runnable, delayMs: Long) {
        handler.postDelayed(wrap(task), delayMs)
    }

    /**
     * quitSafely still runs tasks that are already due, then drops delayed ones; anything posted
     * afterwards does not run.
     */
    override fun quit() {
        thread.quitSafely()
    }

    fun getLooper() = thread.looper
}
