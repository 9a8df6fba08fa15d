/*
 * Installs a bundle zip by unzipping it into a folder per name and version under the bundles path.
 * It reports the outcome as a BundleDownloadResult.
 */
package com.didi.drn.download.pkg.impl

import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.base.AbsDownloadChain
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest
import com.didi.drn.download.pkg.utils.DownloadLog
import com.didi.drn.download.pkg.utils.getBundlesPath
import com.didi.drn.download.pkg.utils.unzipFile
import java.io.File

/**
 * Last link: unzips the decrypted bundle into <DRNBundles>/<name>/<version>, the bundle store.
 * Remote flow: the zip is saveDir/fileName. Asset flow: it is tempDir/destZipName, moved first to
 * destDir so that the asset link's cleanup removes it.
 */
class BundleCacheInterceptor : AbsDownloadChain() {

    override suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult {
        val context = chainRequest.context
        val model = chainRequest.downloadModel
        val zip = if (chainRequest.isAssetBundle) {
            val temp = File(chainRequest.tempDir, chainRequest.destZipName)
            val dest = File(chainRequest.destDir, chainRequest.destZipName)
            // If temp is missing or equals dest, dest is used as it is. If dest is not a file
            // afterwards, the check below reports UnzipFailed.
            if (temp.exists() && temp != dest) temp.renameTo(dest)
            dest
        } else {
            File(chainRequest.saveDir, chainRequest.fileName)
        }
        // A missing context, an empty bundle name or a missing zip each ends as UnzipFailed
        // instead of an exception.
        if (context == null || model.name.isEmpty() || !zip.isFile) {
            return buildResult {
                state = BundleDownloadState.UnzipFailed.code
                message = "缓存失败, 文件不存在: ${zip.path}"
            }
        }
        // Example: bundles path /x, name home and version 1.2 give /x/home/1.2.
        val target = bundleDir(context.getBundlesPath(), model.name, model.version)
        val ok = unzipFile(zip.path, target.path)
        DownloadLog.log("cache ${model.name}@${model.version} unzip=$ok -> ${target.path}")
        return buildResult {
            if (ok) {
                state = BundleDownloadState.Success.code
                message = "success"
                bundlePath = target.path
            } else {
                // A failed unzip can leave some files behind, so the folder is removed to keep
                // half-installed versions out of the store.
                target.deleteRecursively()
                state = BundleDownloadState.UnzipFailed.code
                message = "解压失败, ${zip.name}"
            }
        }
    }

    companion object {
        fun bundleDir(bundlesPath: String, name: String, version: String) = File(File(bundlesPath, name), version)
    }
}
