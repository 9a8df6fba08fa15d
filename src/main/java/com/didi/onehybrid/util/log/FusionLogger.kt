/*
 * Sink that receives each fully formatted line built by FusionLog.
 */
package com.didi.onehybrid.util.log

interface FusionLogger {

    fun fusionLog(message: String)

}
