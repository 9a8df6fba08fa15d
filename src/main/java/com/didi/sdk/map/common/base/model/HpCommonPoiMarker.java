package com.didi.sdk.map.common.base.model;

/** The home-page marker that shows a POI on the map. */
public class HpCommonPoiMarker {
    private final PoiData poiData;

    public HpCommonPoiMarker(PoiData poiData) {
        this.poiData = poiData;
    }

    public PoiData getPoiData() {
        return poiData;
    }
}
