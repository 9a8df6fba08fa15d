/*
 * Starts background jobs that process a bundle and gives the caller a Deferred that completes with
 * a BundleDownloadResult. Each job builds a new chain with DownloadChainBuilder, adding the steps
 * in the order they run. It then passes in a ChainRequest that holds the context and a
 * DownloadModel. Asset bundles also carry their asset path and a flag. The jobs run in
 * GlobalScope, so they are not cancelled along with any caller's scope.
 */
package com.didi.drn.download.pkg

import android.content.Context
import com.didi.drn.download.pkg.impl.AssetFileDecryptChain
import com.didi.drn.download.pkg.impl.BundleCacheInterceptor
import com.didi.drn.download.pkg.impl.CheckMD5Chain
import com.didi.drn.download.pkg.impl.DecryptChain
import com.didi.drn.download.pkg.impl.DownloadChain
import com.didi.drn.download.pkg.chain.DownloadChainBuilder
import com.didi.drn.download.pkg.model.AssetBundleModel
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest
import com.didi.drn.download.pkg.model.DownloadModel
import com.didi.drn.download.pkg.utils.DownloadDispatchers
import com.didi.drn.download.pkg.utils.getBundlesPath
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object BundleDownloadManager {

    // Runs the remote bundle through download, MD5 check, decryption and caching, in that order.
    fun download(context: Context, downloadModel: DownloadModel): Deferred<BundleDownloadResult> {
        // In a combined context, a later element replaces an earlier one with the same key, so the
        // right-hand element wins.
        return GlobalScope.async(Dispatchers.IO + DownloadDispatchers.dispatcher()) {
            // A new chain is built on every call, so no instance is reused across downloads.
            DownloadChainBuilder()
                    .add(DownloadChain())
                    .add(CheckMD5Chain())
                    .add(DecryptChain())
                    .add(BundleCacheInterceptor())
                    .build()
                    .chainRequest(ChainRequest().apply {
                        this.context = context
                        this.downloadModel = downloadModel
                    })
        }
    }

    /**
     * Only delegates to the getBundlesPath extension on Context.
     */
    fun getDRNBundlesPath(context: Context): String {
        return context.getBundlesPath()
    }

    // Bundles shipped in the assets skip downloading and are only decrypted and cached.
    fun handleAssetBundle(context: Context, assetBundleModel: AssetBundleModel): Deferred<BundleDownloadResult> {
        return GlobalScope.async(Dispatchers.IO + DownloadDispatchers.dispatcher()) {
            DownloadChainBuilder()
                    .add(AssetFileDecryptChain())
                    .add(BundleCacheInterceptor())
                    .build()
                    .chainRequest(ChainRequest().apply {
                        this.context = context
                        // The download path never sets this flag, so only asset requests carry it
                        // as true.
                        this.isAssetBundle = true
                        this.assetPath = assetBundleModel.path
                        // The request gets a DownloadModel with only name and version filled in
                        // from the asset model.
                        this.downloadModel = DownloadModel().apply {
                            this.name = assetBundleModel.name
                            this.version = assetBundleModel.version
                        }
                    })
        }
    }
}
