/*
 * Callback for location results; both updates and errors are typed nullable.
 */
package com.didichuxing.bigdata.dp.locsdk.common

interface DLocationListener {
    fun onLocationChanged(location: DLocation?)

    fun onLocationError(error: DLocationError?)
}
