package com.didichuxing.pkg.download.log

/** The host's log seam for the offline-package SDK. */
interface Logger {
    fun d(tag: String, msg: String)
    fun e(tag: String, msg: String)
}
