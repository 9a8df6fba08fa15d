package com.didi.speech.res.download

/** One entry of the remote resource list: the resource type, where to fetch it, its version and md5. */
data class DownloadModel(
    val type: String? = null,
    val url: String? = null,
    val version: Int = 0,
    val md5: String? = null,
)
