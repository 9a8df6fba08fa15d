package com.didichuxing.bigdata.dp.locsdk.common.utils

import java.util.concurrent.locks.ReentrantReadWriteLock

/** Registry of the named dispatchers; callers hold the write lock around find-or-create. */
object DispatcherRegistry {
    val lock = ReentrantReadWriteLock()
    private val dispatchers = HashMap<String, IThreadDispatcher>()

    fun findDispatcher(name: String): IThreadDispatcher? = dispatchers[name]

    fun createDispatcher(name: String): IThreadDispatcher =
        DLocationThreadDispatcher(name).also { dispatchers[name] = it }
}
