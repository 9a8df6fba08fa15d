/*
 * Sealed base for location errors; the timestamp defaults to when the error is created.
 */
package com.didichuxing.bigdata.dp.locsdk.common

sealed class DLocationError protected constructor(
    val errorCode: Int = -1,
    val errorMessage: String = "",
    val errorTimeMs: Long = System.currentTimeMillis()) {

}
