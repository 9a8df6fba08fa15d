/*
 * Subclasses PoiOperationListener to check that an operation passed to onOperation can be read
 * together with the listener's kept POI and a marker built from the same PoiData. It also checks
 * that the base class accepts an operation without failing.
 */
package com.didi.sdk.map.common.base.listener;

import static org.junit.Assert.*;

import com.didi.sdk.map.common.base.listener.operation.PoiOperation;
import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;
import com.didi.sdk.map.common.base.model.PoiData;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class PoiOperationListenerTest {
    @Test
    public void subclassHandlesOperationWithTheKeptPoiAndMarker() {
        PoiData poi = new PoiData("p1", "Gate 3", "Main St", 39.9, 116.4);
        HpCommonPoiMarker marker = new HpCommonPoiMarker(poi);
        List<String> seen = new ArrayList<>();
        PoiOperation.Listener listener = new PoiOperationListener(poi, marker) {
            @Override
            public void onOperation(PoiOperation op) {
                // Each entry records the type, the POI name and whether the marker and the
                // operation share one PoiData instance, which gives "click:Gate 3:true" for the
                // click below.
                seen.add(op.getType() + ":" + poiData.name + ":" + (marker.getPoiData() == op.getPoiData()));
            }
        };
        listener.onOperation(new PoiOperation(PoiOperation.CLICK, poi));
        assertEquals(List.of("click:Gate 3:true"), seen);
        new PoiOperationListener(poi, marker).onOperation(new PoiOperation(PoiOperation.CONFIRM, poi)); // base: no-op
    }
}
