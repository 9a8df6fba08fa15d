package com.draberio.bundle.manager.config

import com.didi.drn.util.Logger
import com.draberio.bundle.manager.model.BundleResult

object BundleLog {
    private const val TAG = "DRN-BundleManager"
    fun log(msg: String) = Logger.log(TAG, " $msg")
    fun logError(msg: String) = Logger.loge(TAG, " E $msg")
}

/** Builds a result with [block], then passes it to [callback]: the two-argument form of `result`. */
internal fun result(callback: (BundleResult) -> Unit, block: BundleResult.() -> Unit) = callback.result(block)
