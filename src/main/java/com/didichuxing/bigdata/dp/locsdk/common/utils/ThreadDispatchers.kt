package com.didichuxing.bigdata.dp.locsdk.common.utils

import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper

// Looks up the shared "Log" dispatcher under the registry's write lock, creating it if absent.
val logWorkThreadDispatcher: IThreadDispatcher by lazy {
    // Find and create share one write-lock hold, so two callers can't both miss "Log" and register
    // separate dispatchers.
    DispatcherRegistry.lock.writeLock().lock()
    val instance: DLocationThreadDispatcher
    try {
        instance=(DispatcherRegistry.findDispatcher("Log") as? DLocationThreadDispatcher)
                ?: (DispatcherRegistry.createDispatcher("Log") as DLocationThreadDispatcher)
    } finally {
        // Released in finally so a failed create or cast never leaves the registry locked.
        DispatcherRegistry.lock.writeLock().unlock()
    }
    instance.setExceptionHandler { _, e ->
        LogHelper.bizInfo.writeException(e)
    }
    instance
}

// Looks up the shared "Ordinary" dispatcher under the registry's write lock, creating it if absent.
val ordinaryWorkThreadDispatcher: IThreadDispatcher by lazy {
    // Same registry lock as the "Log" lookup.
    DispatcherRegistry.lock.writeLock().lock()
    val instance:DLocationThreadDispatcher
    try {
        instance = (DispatcherRegistry.findDispatcher("Ordinary") as? DLocationThreadDispatcher)
                ?: (DispatcherRegistry.createDispatcher("Ordinary") as DLocationThreadDispatcher)
    } finally {
        DispatcherRegistry.lock.writeLock().unlock()
    }
    instance.setExceptionHandler { _, e ->
        LogHelper.bizInfo.writeException(e)
    }
    instance
}
