/*
 * Routes storage debug and error messages either to the business Logger or, when systemLog is
 * true, to android.util.Log, gated by StorageConfig's log switch.
 */
package com.didi.sdk.foundation.storage.util

import android.util.Log
import com.didi.sdk.business.api.Logger
import com.didi.sdk.foundation.storage.core.config.StorageConfig

internal object LogHelper {

    fun d(tag: String, msg: String, systemLog: Boolean) {
        // When systemLog is false the message always goes to Logger; isLogEnabled only gates the
        // android.util.Log path.
        if(!systemLog) {
            // Tag and message are joined by one space into a single string.
            Logger.getInstance().debug("$tag $msg")
            return
        }
        if (StorageConfig.instance.isLogEnabled) {
            Log.d(tag, msg)
        }
    }

    /**
     * Same routing as d, with the nullable throwable passed unchanged to either sink.
     */
    fun e(tag: String, msg: String, throwable: Throwable?, systemLog: Boolean) {
        if(!systemLog) {
            Logger.getInstance().error(tag, msg, throwable)
            return
        }
        if (StorageConfig.instance.isLogEnabled) {
            Log.e(tag, msg, throwable)
        }
    }

}
