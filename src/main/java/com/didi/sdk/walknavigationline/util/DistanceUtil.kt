/*
 * Computes the great-circle distance in metres between two points with the haversine formula, for
 * either DoubleGeo or common LatLng inputs. Both overloads return 0.0 when either point is null,
 * so a zero result can also mean the input was missing.
 */
package com.didi.sdk.walknavigationline.util

import com.didi.common.map.model.LatLng
import com.didi.sdk.walknavigationline.model.DoubleGeo

/**
 * description：（计算两点之间的距离）
 */
object DistanceUtil {
    fun distanceBetween(point1: DoubleGeo?, point2: DoubleGeo?): Double {
        if (point1 == null || point2 == null) {
            return 0.0
        }
        val R = 6371.0
        // Coordinates are narrowed to Float before the math, so results can differ slightly from
        // the LatLng overload, which keeps full double precision.
        val dLat = toRadians(point2.lat.toFloat().toDouble() - point1.lat.toFloat())
        val dLng = toRadians(point2.lng.toFloat().toDouble() - point1.lng.toFloat())
        val a = Math.sin(dLat / 2) *
                Math.sin(dLat / 2) +
                Math.sin(dLng / 2) *
                Math.sin(dLng / 2) *
                Math.cos(toRadians(point1.lat.toFloat().toDouble())) *
                Math.cos(toRadians(point2.lat.toFloat().toDouble()))
        val c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
        // R is in kilometres, so the product is scaled by 1000 to give metres; for example, one
        // degree of latitude gives about 111195 metres.
        return R * c * 1000
    }

    fun distanceBetween(point1: LatLng?, point2: LatLng?): Double {
        if (point1 == null || point2 == null) {
            return 0.0
        }
        val R = 6371.0
        val dLat = toRadians(point2.latitude - point1.latitude)
        val dLng = toRadians(point2.longitude - point1.longitude)
        val a = Math.sin(dLat / 2) *
                Math.sin(dLat / 2) +
                Math.sin(dLng / 2) *
                Math.sin(dLng / 2) *
                Math.cos(toRadians(point1.latitude)) *
                Math.cos(toRadians(point2.latitude))
        val c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
        return R * c * 1000
    }

    private fun toRadians(degree: Double): Double {
        return degree * Math.PI / 180
    }
}
