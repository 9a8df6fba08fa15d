/*
 * Three top-level dispatchers, each tied to its own named registry entry ("FLP_V3", "VDR",
 * "DownEph"), are created lazily. On first read, each one looks up its entry or creates it while
 * holding the registry's write lock. It then installs an error handler that logs the throwable to
 * both loggers under its own tag.
 */
package com.didi.flp.v3

import android.util.Log
import com.didi.flp.v2.FlpV2Logger
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper
import com.didichuxing.bigdata.dp.locsdk.common.utils.DLocationThreadDispatcher
import com.didichuxing.bigdata.dp.locsdk.common.utils.DispatcherRegistry
import com.didichuxing.bigdata.dp.locsdk.common.utils.IThreadDispatcher
import kotlin.concurrent.withLock

/**
 * Kotlin's default lazy is synchronized, so the lookup and the handler setup run once, and later
 * reads return the same dispatcher.
 */
val flpWorkThreadDispatcher: IThreadDispatcher by lazy {
    // Reuse the registered dispatcher if there is one, else create it, under the registry's write lock
    val dispatcher = DispatcherRegistry.lock.writeLock().withLock {
        (DispatcherRegistry.findDispatcher("FLP_V3") as? DLocationThreadDispatcher)
            ?: DispatcherRegistry.createDispatcher("FLP_V3") as DLocationThreadDispatcher
    }
    // apply returns the dispatcher, making it the lazy value. Assigning here replaces any handler
    // that a reused entry already had.
    dispatcher.apply {
        // The first handler argument is ignored.
        this.errorHandler = { _, th ->
            LogHelper.bizInfo.writeException(th)
            FlpV2Logger.instance.log("flp_v3_work_thread",Log.getStackTraceString(th))
        }
    }
}

val eskfWorkThreadDispatcher: IThreadDispatcher by lazy {
    // A registered entry that isn't a DLocationThreadDispatcher fails the as? cast and counts as
    // absent.
    val dispatcher = DispatcherRegistry.lock.writeLock().withLock {
        (DispatcherRegistry.findDispatcher("VDR") as? DLocationThreadDispatcher)
            ?: DispatcherRegistry.createDispatcher("VDR") as DLocationThreadDispatcher
    }
    dispatcher.apply {
        this.errorHandler = { _, th ->
            LogHelper.bizInfo.writeException(th)
            FlpV2Logger.instance.log("eskf_work_thread",Log.getStackTraceString(th))
        }
    }
}

val downWorkThreadDispatcher: IThreadDispatcher by lazy {
    val dispatcher = DispatcherRegistry.lock.writeLock().withLock {
        (DispatcherRegistry.findDispatcher("DownEph") as? DLocationThreadDispatcher)
            ?: DispatcherRegistry.createDispatcher("DownEph") as DLocationThreadDispatcher
    }
    dispatcher.apply {
        // The log tag matches the registry key.
        this.errorHandler = { _, th ->
            LogHelper.bizInfo.writeException(th)
            FlpV2Logger.instance.log("DownEph",Log.getStackTraceString(th))
        }
    }
}
