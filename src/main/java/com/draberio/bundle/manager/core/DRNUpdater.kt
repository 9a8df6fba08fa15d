/*
 * Requests one bundle's info from BundleRepo and, when the reply code is 0, hands the returned
 * name and version to BundleLoader, logging the load result.
 */
package com.draberio.bundle.manager.core

import com.draberio.bundle.manager.config.BundleLog
import com.draberio.bundle.manager.repo.BundleRepo

object DRNUpdater {

    suspend fun checkUpdateSingleBundle(bundleName: String) {
        BundleRepo().requestSingleBundle(bundleName, "").let { response ->
            if (response?.code == 0) {
                // With code 0 but null bundleInfo, nothing is loaded or logged.
                response.bundleInfo?.let { bundle ->
                    BundleLoader.loadBundle(bundle.name, bundle.version, false) {
                        BundleLog.log("bundle异步更新结果，$it")
                    }
                }
            } else {
                BundleLog.logError("checkUpdateSingleBundle, fetch 接口response = null")
            }
        }
    }
}
