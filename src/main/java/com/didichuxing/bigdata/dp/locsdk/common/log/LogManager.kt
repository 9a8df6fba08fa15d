package com.didichuxing.bigdata.dp.locsdk.common.log

import android.content.Context
import java.io.File

/** Holds the directory of the SDK's plugin logs (files dir /DLS_logs). */
class LogManager private constructor() {
    @Volatile
    var logDir: File? = null
        private set

    fun init(context: Context) {
        logDir = File(context.filesDir, "DLS_logs").apply { mkdirs() }
    }

    companion object {
        private val instance = LogManager()

        @JvmStatic
        fun getInstance(): LogManager = instance
    }
}
