/*
 * Drives the MapPerformanceTracker singleton through its record calls and reads back the
 * map_element_show_time events it sends through Omega. A cycle collects timestamps and
 * first-written values until an annotation update or reportTimings sends them as one event.
 * clearTimestamps starts a new cycle.
 */
package com.sdk.poibase;

import static org.junit.Assert.*;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapPerformanceTrackerTest {
    private final MapPerformanceTracker tracker = MapPerformanceTracker.getInstance();

    @Before
    public void reset() {
        // The tracker is a shared singleton, so its timestamps and the recorded events are cleared
        // before each test.
        tracker.clearTimestamps();
        Omega.clearEvents();
    }

    private List<Event> shown() {
        return Omega.events().stream().filter(e -> e.getEventId().equals("map_element_show_time"))
                .collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void annotationUpdateSendsOneEventPerCycle() {
        tracker.recordTimestamp(MapPerformanceTracker.mainActivity_create_time);
        tracker.recordMapCreate();
        tracker.recordMapVendor(2);
        tracker.recordPinRequest(116.4, 39.9, 1234L);
        tracker.recordAnnotationUpdate(116.4, 39.9, 5678L);
        // A second annotation update in the same cycle sends nothing more.
        tracker.recordAnnotationUpdate(0, 0, 9999L);
        assertEquals(1, shown().size());
        Map<String, Object> a = shown().get(0).getAllAttrs();
        assertEquals(2, a.get("map_vendor"));
        assertEquals(1234L, a.get("pin_request_time"));
        assertEquals(5678L, a.get("annotation_update_time"));
        assertTrue(a.get("map_create_time") instanceof Long);
        assertTrue(a.get("mainactivity_create_time") instanceof Long);
        // Stages that were never recorded are reported as -1.
        assertEquals(-1, a.get("map_show_time"));
        assertEquals(-1, a.get("internal_map_initialized_time"));
        assertTrue(a.containsKey("net_type"));

        tracker.clearTimestamps();
        tracker.recordAnnotationUpdate(1, 2, 3L);
        assertEquals(2, shown().size());
        // Clearing also drops the vendor, so the new event has no map_vendor.
        assertNull(shown().get(1).getAllAttrs().get("map_vendor"));
    }

    @Test
    public void firstWriteWinsExceptANullLaunchType() {
        tracker.recordMapVendor(1);
        // The first vendor written wins, so 2 is ignored.
        tracker.recordMapVendor(2);
        tracker.recordAppLaunch(null);
        // A null launch type is not stored, so the later HOT still takes.
        tracker.recordAppLaunch(MapPerformanceTracker.HOT);
        tracker.recordPinResult1(10, 20);
        // The first pin result pair is kept. Its first argument is reported as the longitude and
        // its second as the latitude, both as doubles.
        tracker.recordPinResult1(11, 21);
        tracker.reportTimings();
        Map<String, Object> a = shown().get(0).getAllAttrs();
        assertEquals(1, a.get("map_vendor"));
        assertEquals("hot", a.get("app_launch_type"));
        assertEquals(20.0, a.get("pin_result_lat1"));
        assertEquals(10.0, a.get("pin_result_lng1"));
    }

    @Test
    public void homePageStartIsTimed() {
        // Starting the home activity records the main-activity create time without the test
        // calling the tracker.
        org.robolectric.Robolectric.buildActivity(com.peltelin.driver.app.HomeActivity.class).setup();
        tracker.reportTimings();
        assertTrue(shown().get(0).getAllAttrs().get("mainactivity_create_time") instanceof Long);
    }
}
