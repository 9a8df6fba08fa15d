/*
 * Wraps a lazily created SDK logger that writes non-empty business log lines under the SDK tag. If
 * creating the logger fails, the logger stays null and every logging call does nothing.
 */
package com.didichuxing.bigdata.dp.locsdk.common.log

import android.text.TextUtils
import android.util.Log
import com.didi.sdk.logging.LoggerFactory
import com.didichuxing.bigdata.dp.locsdk.common.Const

internal object LogHelper {
    /** The business-info log: callers write `LogHelper.bizInfo.logBamai(..)`; it is this logger. */
    val bizInfo: LogHelper get() = this


    /**
     * Any Throwable from LoggerFactory yields null, so later calls skip writing instead of
     * throwing.
     */
    private val mLocSDKLogger by lazy {
        return@lazy try {
            LoggerFactory.getLogger(Const.SDK_TAG, "NewLoc")
        } catch (e: Throwable) {
            null
        }
    }

    fun forceLogBamai(log: String?) {
        if (TextUtils.isEmpty(log)) return
    }

    fun logBamai(log: String?) {
        if (TextUtils.isEmpty(log)) return
        mLocSDKLogger?.info(log)
    }

    fun writeException(throwable: Throwable) {
        // The stack trace goes through logBamai, so it is dropped when the logger is unavailable.
        logBamai("writeException ->" + Log.getStackTraceString(throwable))
    }

}
