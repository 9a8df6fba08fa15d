/*
 * Decrypts a bundle zip from the app assets and points the shared ChainRequest at the decrypted
 * copy. It rewrites destZipName, tempDir and destDir, passes the request to the next step, then
 * deletes that copy.
 */
package com.didi.drn.download.pkg.impl

import com.didi.drn.download.pkg.BundleDownloadManager
import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.base.AbsDownloadChain
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest
import com.didi.drn.download.pkg.utils.AssetZipUtil
import com.didi.drn.download.pkg.utils.DownloadLog
import com.didi.drn.download.pkg.utils.deleteFile

/**
 * asset文件解密链
 */
class AssetFileDecryptChain : AbsDownloadChain() {

    override suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult {
        val context = chainRequest.context
        if (context != null) {
            // For zipName "main.zip" the output name is "aes_main.zip".
            val zipName = "aes_" + chainRequest.zipName
            val decryptResult = AssetZipUtil.decrypt(context, "DRNBundles/", chainRequest.zipName, "DRNBundles/temp/", zipName)
            DownloadLog.log("asset, aes解密 $decryptResult, zipName = ${chainRequest.zipName}")
            if (decryptResult) {
                chainRequest.setDestZipName(zipName)
                chainRequest.context?.let {
                    chainRequest.tempDir = "${BundleDownloadManager.getDRNBundlesPath(it)}/temp/"
                    // destDir and destZipName set here also form the path deleted after the next
                    // step returns.
                    chainRequest.setDestDir(BundleDownloadManager.getDRNBundlesPath(it))
                }
                // Without a following chain the decrypted bundle cannot be processed, so it counts as a failure
                val chain = next
                if (chain != null) {
                    val bundleDownloadResult = chain.handle(chainRequest)
                    // Deletion runs whatever the next step returned.
                    deleteFile("${chainRequest.destDir}/${chainRequest.destZipName}")
                    return bundleDownloadResult
                }
            }
        }

        // Reached when context is null, decrypt returns false, or there is no next step.
        return onFailure {
            state = BundleDownloadState.DecryptFailed.state()
            message = "assetBundle 解密失败， zipName=${chainRequest.zipName}"
        }
    }

}
