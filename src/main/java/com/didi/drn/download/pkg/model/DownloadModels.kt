package com.didi.drn.download.pkg.model

/** Download order for one bundle; `downloadUrl`, `url()` and `md5()` read the same fields. */
class DownloadModel {
    var currentBizState: Int = 0
    var url: String = ""
    var md5: String = ""
    var size: Long = 0
    var name: String = ""
    var version: String = ""

    val downloadUrl: String get() = url
    fun md5(): String = md5
    fun url(): String = url
}

/** A bundle shipped in assets under DRNBundles/; `path` is the zip's name there. */
class AssetBundleModel(var name: String = "", var version: String = "", var path: String = "")

/** Chain result; `currentBizState` is `state` and `msg` is `message` under other names. */
class BundleDownloadResult {
    var state: Int = -1
    var currentBizState: Int
        get() = state
        set(value) { state = value }
    var message: String = ""
    var msg: String
        get() = message
        set(value) { message = value }
    /** Where the bundle was installed, set on success. */
    var bundlePath: String = ""

    override fun toString() = "BundleDownloadResult(state=$state, message=$message, bundlePath=$bundlePath)"
}
