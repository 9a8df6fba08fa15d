/*
 * Two independent checks: isNaNError flags a NaN in any of six fields. isLocCorrect needs in-range
 * coordinates, not exactly 0,0, and accuracy of at least 0, so a NaN coordinate fails it too.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils

import com.didichuxing.bigdata.dp.locsdk.common.DLocation

/** Sanity checks of plugin locations. */
object DLocationUtils {
    @JvmStatic
    fun isNaNError(l: DLocation): Boolean =
        l.latitude.isNaN() || l.longitude.isNaN() || l.altitude.isNaN() || l.accuracy.isNaN() || l.speed.isNaN() || l.bearing.isNaN()

    @JvmStatic
    fun isLocCorrect(l: DLocation): Boolean =
        l.latitude in -90.0..90.0 && l.longitude in -180.0..180.0 && !(l.latitude == 0.0 && l.longitude == 0.0) && l.accuracy >= 0f
}
