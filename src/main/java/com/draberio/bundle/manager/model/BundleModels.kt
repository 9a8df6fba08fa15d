package com.draberio.bundle.manager.model

/** Result handed to a bundle callback; `path` is the installed bundle's directory on success. */
class BundleResult {
    var status: Int = -1
    var message: String = ""
    var path: String = ""
    var version: String = ""

    override fun toString() = "BundleResult(status=$status, message=$message, version=$version, path=$path)"
}

typealias DRNBundleResult = BundleResult

/** A bundle as the server describes it. */
open class BundleInfo {
    var currentBizState: Int = 0
    var url: String = ""
    var md5: String = ""
    var size: Long = 0
    var name: String = ""
    var version: String = ""
}

class SingleBundle : BundleInfo()

class BatchBundle {
    var bundles: List<BundleInfo> = emptyList()
}

/** A bundle the host has (name and version), sent in a batch query. */
class DrnBundleMeta(var name: String = "", var version: String = "")
