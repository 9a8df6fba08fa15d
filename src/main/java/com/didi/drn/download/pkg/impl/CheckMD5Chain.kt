/*
 * Verifies the MD5 of a downloaded zip as one link of a download chain, and passes the same
 * request on to the next link only when the check succeeds. Every other path returns a result
 * carrying the MD5-check-failed state and the download URL.
 */
package com.didi.drn.download.pkg.impl

import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest
import com.didi.drn.download.pkg.base.AbsDownloadChain
import com.didi.drn.download.pkg.utils.DownloadLog
import com.didi.drn.download.pkg.utils.checkMd5

class CheckMD5Chain : AbsDownloadChain() {

    override suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult {

        val saveDir = chainRequest.saveDir
        val zipFileName = chainRequest.zipFileName
        val expectedMd5 = chainRequest.downloadInfo().md5()
        // The zip is found from the request's save directory and file name, then compared with the
        // md5 in its download info.
        val isCheckMD5Success = checkMd5(saveDir, zipFileName, expectedMd5)
        DownloadLog.log("isCheckMD5Success = ${isCheckMD5Success}, url = ${chainRequest.downloadInfo().url()}")
        if (isCheckMD5Success) {
            // On success, the result comes entirely from the rest of the chain.
            nextChain()?.let { return it.handle(chainRequest) }
        }

        // Reached when the check failed or there is no next chain to hand over to
        return buildResult {
            this.currentBizState = BundleDownloadState.MD5CheckFailed.bizState()
            this.message = "MD5验证失败, url = ${chainRequest.downloadInfo().url()}"
        }
    }
}
