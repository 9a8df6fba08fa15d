/*
 * Writes one info line per location to the SDK log: the tag, source, coordinates, accuracy and
 * time.
 */
package com.didi.flp.utils

import com.didichuxing.bigdata.dp.locsdk.LocSdkLogger
import com.didichuxing.bigdata.dp.locsdk.common.DLocation

/** Logs plugin locations. */
object LocationLogUtils {
    @JvmStatic
    fun logLocation(tag: String, l: DLocation) {
        LocSdkLogger.info("[$tag] ${l.source} ${l.latitude},${l.longitude} acc=${l.accuracy} t=${l.time}")
    }
}
