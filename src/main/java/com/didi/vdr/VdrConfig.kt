package com.didi.vdr

/** VDR build flags. */
object VdrConfig {
    @JvmStatic
    var isMinSystem: Boolean = false
}
