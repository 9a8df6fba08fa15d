package com.didi.drn.download.pkg.base

import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest

/** One link of the bundle chain; `next` / `nextChain()` hand the request on. */
abstract class AbsDownloadChain {
    var next: ChainLink? = null

    fun nextChain(): ChainLink? = next

    abstract suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult?

    protected fun buildResult(block: BundleDownloadResult.() -> Unit): BundleDownloadResult =
        BundleDownloadResult().apply(block)

    protected fun fillResult(block: BundleDownloadResult.() -> Unit) = buildResult(block)

    protected fun onFailure(block: BundleDownloadResult.() -> Unit) = buildResult(block)
}

/** Wraps a link so that a link answering nothing still gives its caller a result. */
class ChainLink(val chain: AbsDownloadChain) {
    suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult =
        chain.handle(chainRequest) ?: BundleDownloadResult().apply {
            state = BundleDownloadState.DownloadFailed.code
            message = "${chain.javaClass.simpleName} gave no result"
        }
}
