/*
 * Installs SoLoader as a suspend step: it fails fast if SoLoader is not initialized, waits for the
 * init job, notifies RecordHandler, and then sends pending records with status 0 and status 1 to
 * separate handlers.
 */
package com.didi.tools.ultron.loader

import com.logger.core.core.Logger
import kotlinx.coroutines.CoroutineScope

/**
 * SoLoader 安装协程体（在 runBlocking 中执行）：
 * 等待初始化任务完成，再按状态分别处理记录。
 */
internal suspend fun CoroutineScope.installSoLoader() {
    Logger.get().log(
        SoLoader.TAG,
        "install"
    )
    // Throws IllegalArgumentException when uninitialized, before any waiting.
    require(SoLoader.initialized) {
        "SoLoader is not initialized properly"
    }
    // Suspends until the init job finishes, so pendingRecords is read afterwards.
    if (SoLoader.initJob.isActive) {
        SoLoader.initJob.join()
    }
    RecordHandler.onInitDone()
    Logger.get().log(
        SoLoader.TAG,
        "init job done records=${SoLoader.pendingRecords}"
    )
    // Records whose status is neither 0 nor 1 reach no handler here.
    if (SoLoader.pendingRecords.isNotEmpty()) {
        val statusZeroRecords = SoLoader.pendingRecords.filter {
            it.status == 0
        }
        if (statusZeroRecords.isNotEmpty()) {
            RecordHandler.handleStatusZero(statusZeroRecords)
        }
        val statusOneRecords = SoLoader.pendingRecords.filter {
            it.status == 1
        }
        if (statusOneRecords.isNotEmpty()) {
            RecordHandler.handleStatusOne(statusOneRecords)
        }
    }
}
