/*
 * Contract for a named worker that runs posted tasks, immediately or after a delay, until quit.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils

/** A named worker thread. */
interface IThreadDispatcher {
    val name: String
    fun post(task: Runnable)
    fun postDelayed(task: Runnable, delayMs: Long)
    fun quit()
}
