/*
 * Checks a bundle request, downloads its archive into a temp folder under the bundles path, and
 * passes the request to the next chain step. It writes the bundles path, temp folder, file name
 * and suffix onto the shared ChainRequest so later steps can locate the file. The temp archive is
 * deleted once the next step returns. If the context is null, the download fails or there is no
 * next step, the archive is deleted and a DownloadFailed result is returned.
 */
package com.didi.drn.download.pkg.impl

import android.content.Context
import android.os.SystemClock
import com.didi.drn.download.pkg.BundleDownloadManager
import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.FileDownloader
import com.didi.drn.download.pkg.base.AbsDownloadChain
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest
import com.didi.drn.download.pkg.utils.DownloadDispatchers
import com.didi.drn.download.pkg.utils.DownloadLog
import com.didi.drn.download.pkg.utils.DownloadReporter
import com.didi.drn.download.pkg.utils.deleteFileByPath
import com.didi.drn.download.pkg.utils.getFileSuffix
import java.io.File

class DownloadChain : AbsDownloadChain() {
    override suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult? {
        // Name, URL and md5 must all be non-empty, or the request ends with MissParams before any
        // file work.
        if (chainRequest.bundleInfo.name.isEmpty() || chainRequest.bundleInfo.downloadUrl.isEmpty()
            || chainRequest.bundleInfo.md5.isEmpty()
        ) {
            return fillResult {
                state = BundleDownloadState.MissParams.code
                msg = "bundleName，downloadUrl，md5等参数缺失"
            }
        }
        chainRequest.context?.let { ctx: Context ->
            val destinationPath = "${BundleDownloadManager.getDRNBundlesPath(ctx)}/temp"
            val destinationFile = File(destinationPath)
            if (!destinationFile.exists()) {
                destinationFile.mkdirs()
            }
            val suffixName = getFileSuffix(chainRequest.bundleInfo.downloadUrl)
            DownloadLog.i("suffixName = $suffixName")
            val zipFileName =
                "${chainRequest.bundleInfo.name}@${chainRequest.bundleInfo.version}_${DownloadDispatchers.uniqueTag()}.$suffixName"
            val downloadStartTime = SystemClock.uptimeMillis()
            val downloadFile = FileDownloader.download(
                chainRequest.bundleInfo.downloadUrl,
                destinationPath,
                zipFileName
            )
            // Reports both success and failure, timed from the uptime captured just before the
            // download.
            DownloadReporter.reportResult(downloadFile, downloadStartTime)
            DownloadLog.i("downloadFile = $downloadFile, url = ${chainRequest.bundleInfo.downloadUrl}")
            // These are set before the result is checked, so the failure path's deleteFile can
            // still build the file path.
            chainRequest.bundlesPath = BundleDownloadManager.getDRNBundlesPath(ctx)
            chainRequest.destinationPath = destinationPath
            chainRequest.zipFileName = zipFileName
            chainRequest.suffixName = suffixName
            if (downloadFile) {
                next?.let {
                    val ret = it.handle(chainRequest)
                    // Deletes the archive after the next step finishes, whatever it returned.
                    deleteFile(chainRequest)
                    return ret
                }
            }
        }
        deleteFile(chainRequest)
        DownloadLog.e("DownloadError, 下载失败, url = ${chainRequest.bundleInfo.downloadUrl}")
        return fillResult {
            state = BundleDownloadState.DownloadFailed.code
            msg = "下载失败, url = ${chainRequest.bundleInfo.downloadUrl}"
        }
    }

    private fun deleteFile(chainRequest: ChainRequest) {
        deleteFileByPath("${chainRequest.destinationPath}/${chainRequest.zipFileName}")
    }
}
