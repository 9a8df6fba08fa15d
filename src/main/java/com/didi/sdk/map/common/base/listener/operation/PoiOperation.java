package com.didi.sdk.map.common.base.listener.operation;

import com.didi.sdk.map.common.base.model.PoiData;

/** An operation the driver performs on a map POI (click, confirm...), handed to its listeners. */
public class PoiOperation {
    public static final String CLICK = "click";
    public static final String CONFIRM = "confirm";

    private final String type;
    private final PoiData poiData;

    public PoiOperation(String type, PoiData poiData) {
        this.type = type;
        this.poiData = poiData;
    }

    public String getType() {
        return type;
    }

    public PoiData getPoiData() {
        return poiData;
    }

    /** Receives the operations on a POI. */
    public interface Listener {
        void onOperation(PoiOperation operation);
    }
}
