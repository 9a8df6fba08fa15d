package com.didi.flp.v3

/** The VDR worker: tasks run on the "VDR" dispatcher. */
class ThreadDispatcher private constructor() {
    fun post(task: () -> Unit) {
        eskfWorkThreadDispatcher.post(Runnable(task))
    }

    companion object {
        private val instance = ThreadDispatcher()

        @JvmStatic
        fun getInstance() = instance
    }
}
