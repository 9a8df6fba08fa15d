/*
 * Maps bundle metas to batch-query items, keeping name and version in order.
 */
package com.draberio.bundle.manager.core

import com.draberio.bundle.manager.model.BundleRequest
import com.draberio.bundle.manager.model.DrnBundleMeta

object BundleConverter {
    fun toBundleList(metas: List<DrnBundleMeta>): List<BundleRequest.Item> =
        metas.map { BundleRequest.Item(it.name, it.version) }
}
