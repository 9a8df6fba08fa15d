/*
 * Plugin-side location record that holds optional typed extras, keyed by class name, and converts
 * itself to a DIDILocation for the rest of the SDK.
 */
package com.didichuxing.bigdata.dp.locsdk.common

import android.location.Location
import com.didichuxing.bigdata.dp.locsdk.DIDILocation

/** A location of the location plugins (VDR/FLP), with typed extras keyed by their class name. */
open class DLocation(
    var longitude: Double = 0.0,
    var latitude: Double = 0.0,
    var altitude: Double = 0.0,
    var accuracy: Float = 0f,
    var speed: Float = 0f,
    var bearing: Float = 0f,
    var time: Long = 0L,
    var elapsedRealtime: Long = 0L,
    var source: String = "",
    var coordinate: Int = 0
) {
    /**
     * One entry per exact runtime class: putting a second extra of the same class replaces the
     * first.
     */
    val dLocationExtraMap: MutableMap<String, DLocationExtra> = HashMap()

    fun putDLocationExtra(extra: DLocationExtra) {
        dLocationExtraMap[extra.javaClass.name] = extra
    }

    /**
     * The lookup key is clazz.name, so an extra stored as a subclass is not found when asked for
     * by its parent class; a missing entry gives null.
     */
    fun <T : DLocationExtra> getDLocationExtra(clazz: Class<T>): T? =
        dLocationExtraMap[clazz.name]?.let { if (clazz.isInstance(it)) clazz.cast(it) else null }

    /**
     * elapsedRealtime and source are not carried over. time serves as both the Location time and
     * the time passed to create.
     */
    fun toDIDILocation(): DIDILocation {
        val l = Location(DIDILocation.flpProvider)
        l.longitude = longitude
        l.latitude = latitude
        l.altitude = altitude
        l.accuracy = accuracy
        l.speed = speed
        l.bearing = bearing
        l.time = time
        return DIDILocation.create(l, DIDILocation.flpProvider, coordinate, time)
    }
}
