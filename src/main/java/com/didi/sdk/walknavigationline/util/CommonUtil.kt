/*
 * Converts LatLng points from the map model package into the common map model package, for a
 * single point or a whole list, copying only latitude and longitude.
 */
package com.didi.sdk.walknavigationline.util

class CommonUtil {
    /**
     * 把map包中的LatLng类型，转成common包中的LatLng类型
     */
    companion object {
        fun convertToCommonLatLng(latLng: com.didi.map.outer.model.LatLng): com.didi.common.map.model.LatLng {
            return com.didi.common.map.model.LatLng(latLng.latitude, latLng.longitude)
        }

        /**
         * Returns a new list in the same order as the input, and an empty input gives an empty
         * list.
         */
        fun convertToCommonLatLngs(latLngs: List<com.didi.map.outer.model.LatLng>): List<com.didi.common.map.model.LatLng> {
            val points = mutableListOf<com.didi.common.map.model.LatLng>()
            for (latlng in latLngs) {
                points.add(convertToCommonLatLng(latlng))
            }
            return points
        }
    }
}
