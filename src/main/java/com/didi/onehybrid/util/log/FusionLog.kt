/*
 * Builds each message as "[ Fusion ] tag : message" and hands it to one shared FusionLogger; until
 * setLogger runs, every message is dropped.
 */
package com.didi.onehybrid.util.log

object FusionLog {
    private var logger: FusionLogger? = null

    fun setLogger(logger: FusionLogger) {
        FusionLog.logger = logger
    }

    @JvmStatic
    fun log(tag: String = "", message: String = "") {
        logInternal(tag, message)
    }

    @JvmStatic
    fun log(message: String = "") {
        logInternal("", message)
    }

    private fun logInternal(tag: String = "", message: String = "") {
        val sb = StringBuilder()
        sb.append("[ Fusion ] ")
        sb.append(tag)
        sb.append(" : ")
        sb.append(message)
        // With no logger set, this does nothing; for example, log("A", "b") would deliver "[
        // Fusion ] A : b".
        logger?.fusionLog(sb.toString())
        sb.clear()
    }
}
