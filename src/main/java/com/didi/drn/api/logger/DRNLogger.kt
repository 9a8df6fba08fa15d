package com.didi.drn.api.logger

/** Sink for DRN log lines; the host sets one through com.didi.drn.util.Logger.setLogger. */
abstract class DRNLogger {
    abstract fun log(msg: String)
}
