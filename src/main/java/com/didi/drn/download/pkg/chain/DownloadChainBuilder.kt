/*
 * Turns the added steps into a linked chain. build sets each step's next to the following step,
 * and chainRequest starts at the head.
 */
package com.didi.drn.download.pkg.chain

import com.didi.drn.download.pkg.base.AbsDownloadChain
import com.didi.drn.download.pkg.base.ChainLink
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest

/** Links the steps in the order added; the built chain runs the first one. */
class DownloadChainBuilder {
    private val chains = mutableListOf<AbsDownloadChain>()

    fun add(chain: AbsDownloadChain): DownloadChainBuilder = apply { chains.add(chain) }

    fun build(): BuiltChain {
        // The last step keeps next unset. At least one step is needed, because first() throws on
        // an empty list.
        for (i in 0 until chains.size - 1) chains[i].next = ChainLink(chains[i + 1])
        return BuiltChain(ChainLink(chains.first()))
    }

    class BuiltChain(private val head: ChainLink) {
        suspend fun chainRequest(request: ChainRequest): BundleDownloadResult = head.handle(request)
    }
}
