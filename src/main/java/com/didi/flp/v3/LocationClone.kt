/*
 * Copies a Location with its copy constructor. On API 25 and below, any failure, including null
 * input, is logged and null is returned; newer versions let the exception propagate.
 */
package com.didi.flp.v3

import android.location.Location
import android.os.Build
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper

fun cloneLocation(location: Location?): Location? {
    var locationCopy: Location? = null
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
        try {
            locationCopy = Location(location!!)
        } catch (e: Exception) {
            LogHelper.bizInfo.logBamai("cloneLocation fail:${e.message}")
        }
    } else {
        locationCopy = Location(location!!)
    }
    return locationCopy
}
