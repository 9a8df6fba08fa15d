/*
 * Converts map LatLng points with CommonUtil and checks DistanceUtil.distanceBetween for both
 * point types, including a null on either side.
 */
package com.didi.sdk.walknavigationline.util

import com.didi.sdk.walknavigationline.model.DoubleGeo
import org.junit.Assert.assertEquals
import org.junit.Test

class WalkGeometryTest {
    @Test
    fun convertedPointsGiveHaversineDistanceInMetres() {
        val pts = CommonUtil.convertToCommonLatLngs(listOf(
            com.didi.map.outer.model.LatLng(39.900, 116.400),
            com.didi.map.outer.model.LatLng(39.901, 116.400)))
        assertEquals(116.400, pts[1].longitude, 0.0)
        // 111.19 m is 0.001° of latitude on a 6371 km sphere (6371000 × 0.001 × π / 180); the
        // DoubleGeo check below allows 0.5 m of error instead of 0.01.
        assertEquals(111.19, DistanceUtil.distanceBetween(pts[0], pts[1]), 0.01)
        assertEquals(111.19, DistanceUtil.distanceBetween(DoubleGeo(39.900, 116.4), DoubleGeo(39.901, 116.4)), 0.5)
        // A null on either side gives 0.0.
        assertEquals(0.0, DistanceUtil.distanceBetween(null, pts[1]), 0.0)
        assertEquals(0.0, DistanceUtil.distanceBetween(DoubleGeo(1.0, 2.0), null), 0.0)
    }
}
