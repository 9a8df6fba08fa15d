/*
 * Forwards bundle requests to BundleLoader with an empty version and the third flag true; the
 * loader reports back through the caller's callback.
 */
package com.draberio.bundle.manager.core

import com.draberio.bundle.manager.config.result
import com.draberio.bundle.manager.model.BundleResult

class GetBundleProcessor {

    fun getBundle(bundleName: String, callback: (BundleResult) -> Unit) {
        // An empty name never reaches the loader, and the callback receives a MissParams status
        // instead.
        if (bundleName.isEmpty()) {
            result(callback) {
                status = GetBundleStatus.MissParams.status()
                message = "bundleName是空"
            }
            return
        }
        BundleLoader.loadBundle(bundleName, "", true, callback)
    }

    fun getDRNBaseBundle(callback: (BundleResult) -> Unit) {
        BundleLoader.loadBundle(BundleLoader.BASE_BUNDLE, "", true, callback)
    }

}
