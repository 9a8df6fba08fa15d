/*
 * Maps bundle metadata onto the download library's model, and adds a builder-style helper that
 * fills a fresh result before handing it to a callback.
 */
package com.draberio.bundle.manager.config

import com.didi.drn.download.pkg.model.DownloadModel
import com.draberio.bundle.manager.model.BundleInfo
import com.draberio.bundle.manager.model.DRNBundleResult

/**
 * Copies six fields unchanged onto a new DownloadModel.
 */
internal fun BundleInfo.transToDownloadModel(): DownloadModel {
    return DownloadModel().also {
        it.currentBizState = currentBizState
        it.url = url
        it.md5 = md5
        it.size = size
        it.name = name
        it.version = version
    }
}

/**
 * Builds a result with [result], then passes it to this callback.
 */
internal fun ((DRNBundleResult) -> Unit).result(result: DRNBundleResult.() -> Unit) {
    DRNBundleResult().also {
        // The builder runs first, so the callback sees the filled-in result.
        result(it)
        this(it)
    }
}
