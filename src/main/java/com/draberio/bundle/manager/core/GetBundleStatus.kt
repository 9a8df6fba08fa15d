package com.draberio.bundle.manager.core

/** Outcome codes of getting a bundle ready. */
enum class GetBundleStatus(private val code: Int) {
    Success(0), MissParams(1), NotFound(2), DownloadFailed(3), NotInit(4);

    fun status(): Int = code
}
