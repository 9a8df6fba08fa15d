/*
 * Decrypts a downloaded bundle into an aes_-prefixed copy in the same directory, then passes the
 * request to the next chain link with its file name switched to that copy.
 */
package com.didi.drn.download.pkg.impl

import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.base.AbsDownloadChain
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest
import com.didi.drn.download.pkg.utils.AssetZipUtil
import com.didi.drn.download.pkg.utils.DownloadLog
import com.didi.drn.download.pkg.utils.deleteFile
import java.io.File

class DecryptChain : AbsDownloadChain() {

    override suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult {
        val localAESFile = File(chainRequest.saveDir + "/" + chainRequest.fileName)
        // For example, fileName bundle.zip in saveDir /d gives the output path /d/aes_bundle.zip.
        val outFileName = "aes_" + chainRequest.fileName
        val outFilePath = chainRequest.saveDir + "/" + outFileName
        val outFile = File(outFilePath)
        val result = AssetZipUtil.ZipDecrypter.decrypt(localAESFile, outFile)
        DownloadLog.log("aes解密 $result, url = ${chainRequest.bundleInfo.url}")
        if (result) {
            // Later links read fileName, so they work on the decrypted copy instead of the
            // encrypted download.
            chainRequest.fileName = outFileName
            val nextChain = this.next
            if (nextChain != null) {
                val chainResult = nextChain.handle(chainRequest)
                // The decrypted copy is only needed while the rest of the chain runs
                deleteFile(outFilePath)
                return chainResult
            }
        }
        // Reached both when decryption fails and when it succeeds but no next link is set, so both
        // cases report DecryptFailed.
        return buildResult {
            state = BundleDownloadState.DecryptFailed.value
            message = "解密失败， downloadURL=${chainRequest.bundleInfo.url}"
        }
    }

}
