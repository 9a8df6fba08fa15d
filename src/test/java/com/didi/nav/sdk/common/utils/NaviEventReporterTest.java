/*
 * Checks the navigation event reporter's Omega events. It covers the attributes each report
 * carries, how many events a device failure produces, and how navigation type numbers map to
 * report codes. setUp clears recorded events and starts a DriverSession and a current order, so
 * reports can include driver and order ids not passed to them. The elevated-click test also seeds
 * LocationStore through a private method to show that coordinates come from the last stored fix.
 */
package com.didi.nav.sdk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.didi.nav.sdk.common.DriverSession;
import com.didi.nav.sdk.common.route.RouteSummary;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.navigation.NavigationUtils;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.LocationStore;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class NaviEventReporterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Omega.clearEvents();
        // Driver id d-1 from this session and order o-9 set through NavigationUtils are the ids
        // the reports below are expected to carry.
        DriverSession.getInstance().start("d-1", "t-1", 3);
        NavigationUtils.setCurrent("o-9", 77L);
    }

    private Event last() {
        List<Event> events = Omega.events();
        return events.get(events.size() - 1);
    }

    @Test
    public void reportsCarrySessionAndGivenValues() {
        // Only eda, pic type and picture id are passed; driver_id and order_id come from the state
        // set in setUp, and net_type is present as well.
        NaviEventReporter.reportStreetMidviewSuccess("eda-5", 2, "pic-1");
        Map<String, Object> a = last().getAllAttrs();
        assertEquals("wyc_map_driv_street_midview_suc_sw", last().getEventId());
        assertEquals("d-1", a.get("driver_id"));
        assertEquals("o-9", a.get("order_id"));
        assertEquals("eda-5", a.get("eda"));
        assertEquals(2, a.get("pic_type"));
        assertTrue(a.containsKey("net_type"));

        // The first of the three points is written as EndPoint in "lat,lng" form, and route id r-3
        // is sent under the key "routed".
        NaviEventReporter.reportArrivedAutoClose(new NavArrivedEventBackInfo(1, "r-3",
                new NavArrivedEventBackInfo.Point(39.9, 116.4), new NavArrivedEventBackInfo.Point(39.8, 116.3),
                new NavArrivedEventBackInfo.Point(39.7, 116.2)), "o-9", TripTypeEnum.TRIP);
        a = last().getAllAttrs();
        assertEquals("r-3", a.get("routed"));
        // TripTypeEnum.TRIP is sent as the number 2.
        assertEquals(2, a.get("Triptype"));
        assertEquals("39.9,116.4", a.get("EndPoint"));

        NaviEventReporter.reportMultiRoutePopup("o-9", Arrays.asList(new RouteSummary("r1", "A", 1200, 300, 0, 5),
                new RouteSummary("r2", "B", 1500, 280, 0, 3)));
        // Each route is written as its id, name and four numbers in constructor order, joined by
        // commas and followed by a semicolon, including after the last route; route_num is the
        // list size.
        assertEquals("r1,A,1200,300,0,5;r2,B,1500,280,0,3;", last().getAttr("route_info"));
        assertEquals(2, last().getAttr("route_num"));
    }

    @Test
    public void deviceFailureSendsThreeEventsChosenByConnectivity() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the reporter sends three events, the last being the failure event
        // carrying the session's driver id under "driverid".
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        NaviEventReporter.reportDeviceFailed("o-1", app);
        List<Event> events = Omega.events();
        assertEquals(3, events.size());
        assertEquals("com_map_wldzphsb_sw", events.get(2).getEventId());
        assertEquals("d-1", events.get(2).getAttr("driverid"));
    }

    @Test
    public void naviTypeCodeBands() {
        // Each pair is {input, expected code}; inputs such as 7 and -4 come back unchanged.
        int[][] cases = {{101, 2}, {202, 3}, {403, 5}, {501, 4}, {350, 8}, {1000, 10}, {203, 1}, {7, 7}, {-4, -4}};
        for (int[] c : cases) assertEquals("config " + c[0], c[1], NaviEventReporter.toNaviTypeCode(c[0]));
    }

    @Test
    public void elevatedClickCarriesLastFixOrZero() throws Exception {
        // Before any fix is stored, longitude is 0.0 and page_stage is a single space.
        NaviEventReporter.reportElevatedClick("o-2", "link-4", app, "1", true, 2, 40);
        assertEquals(0d, last().getAttr("longitude_id"));
        assertEquals(" ", last().getAttr("page_stage"));

        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location fix = new android.location.Location("gps");
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        // updateCurrentLocation is private, so reflection is used to store a fix, after the
        // permission is granted and the store is initialised with the application.
        java.lang.reflect.Method update = LocationStore.class.getDeclaredMethod("updateCurrentLocation", DIDILocation.class, String.class);
        update.setAccessible(true);
        LocationStore.getInstance().init(app);
        update.invoke(LocationStore.getInstance(), DIDILocation.create(fix, "gps", DIDILocation.COORDINATE_WGS84, System.currentTimeMillis()), "test");
        NaviEventReporter.reportElevatedClick("o-2", "link-4", app, "1", true, 2, 40);
        Map<String, Object> a = last().getAllAttrs();
        // The stored fix is reported as separate longitude and latitude doubles.
        assertEquals(116.4, (double) a.get("longitude_id"), 1e-9);
        assertEquals(39.9, (double) a.get("latitude_id"), 1e-9);
        assertEquals(1, a.get("carpool"));
        assertEquals(1, a.get("navi_type"));
    }
}
