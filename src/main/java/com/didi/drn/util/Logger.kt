/*
 * Routes log messages to a replaceable DRNLogger sink, which discards them by default. setLogger
 * ignores null and keeps the current sink, and the two-argument forms join tag and message with no
 * separator.
 */
package com.didi.drn.util

import com.didi.drn.api.logger.DRNLogger

object Logger {

    private var logger: DRNLogger = object : DRNLogger() {
        override fun log(msg: String) {
            // 默认不输出日志
        }
    }

    fun setLogger(logger: DRNLogger?) {
        logger ?: return
        this.logger = logger
    }

    fun log(msg: String) {
        logger.log(msg)
    }

    fun log(tag: String, msg: String) {
        logger.log("${tag}${msg}")
    }

    fun loge(tag: String, msg: String) {
        logger.log(tag + msg)
    }
}
