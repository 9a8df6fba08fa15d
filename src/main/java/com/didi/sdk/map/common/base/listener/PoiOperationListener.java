/*
 * Base PoiOperation.Listener holding a POI's data and marker for subclasses; onOperation is empty,
 * so operations are ignored unless a subclass overrides it.
 */
package com.didi.sdk.map.common.base.listener;

import com.didi.sdk.map.common.base.listener.operation.PoiOperation;
import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;
import com.didi.sdk.map.common.base.model.PoiData;

public class PoiOperationListener implements PoiOperation.Listener {
    protected final PoiData poiData;
    /**
     * Unlike poiData, this field is not final and can be reassigned.
     */
    protected HpCommonPoiMarker marker;

    public PoiOperationListener(PoiData poiData, HpCommonPoiMarker marker) {
        this.poiData = poiData;
        this.marker = marker;
    }

    @Override
    public void onOperation(PoiOperation operation) {
    }
}
