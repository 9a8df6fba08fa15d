package com.didi.tools.ultron.loader.model

/** One .so package: status 0 = to download from url, 1 = downloaded (zip on disk), 2 = installed. */
data class SoRecord(val name: String, val url: String, @Volatile var status: Int = 0)
