package com.didi.tools.ultron.loader.model

/** A .so package needed at boot: an apk/zip on disk holding lib/<abi>/lib<name>.so. */
data class BootSoEntry(val name: String, val path: String)
