package com.didi.onehybrid.util

object DeviceUtil {
    /** A single-core device, or one whose VM may use under 64 MiB, counts as low-end. */
    @JvmStatic
    fun isLowEndDevice(): Boolean =
        Runtime.getRuntime().availableProcessors() < 2 || Runtime.getRuntime().maxMemory() < 64L * 1024 * 1024
}
