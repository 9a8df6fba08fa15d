package com.didi.drn.download.pkg

/** Outcome codes of the bundle chains; code, value, state() and bizState() are the same number. */
enum class BundleDownloadState(val code: Int) {
    Success(0), MissParams(1), DownloadFailed(2), MD5CheckFailed(3), DecryptFailed(4), UnzipFailed(5);

    val value: Int get() = code
    fun state(): Int = code
    fun bizState(): Int = code
}
