package com.peltelin.driver.app.third.hybrid

/** The web container's business services: the environment mode and the online switch. */
object HybridInitHelper {
    /** The web container's environment: online unless a debug build switched it. */
    class BizModeSettingService {
        @Volatile
        var mode: String = MODE_ONLINE

        fun isOnline(): Boolean = mode == MODE_ONLINE
    }

    /** Whether the container may load online pages (false = offline packages only). */
    class BizOnlineService {
        @Volatile
        var online: Boolean = true
    }

    const val MODE_ONLINE = "online"
}
