/*
 * Exercises the static helpers in AddressUtils under Robolectric: soft keyboard control, screen
 * and network checks, dp/px conversion, the fast-click guard, city name trimming, city/poi
 * conversions and trip-point lookups. Each test calls the helpers directly. It checks results
 * through Robolectric shadows or the returned values.
 */
package com.sdk.address.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.PowerManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.WayPointDataPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AddressUtilsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Builds an RpcCity with only id, name and group set, leaving the other fields at their
     * defaults.
     */
    private static RpcCity city(int id, String name, String group) {
        RpcCity c = new RpcCity();
        c.cityId = id;
        c.name = name;
        c.group = group;
        return c;
    }

    @Test
    public void keyboardScreenAndNetworkHelpers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText edit = new EditText(activity);
        // The EditText is placed in the activity's window so showKeyboard has an attached view to
        // focus.
        activity.setContentView(edit);
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        AddressUtils.showKeyboard(activity, edit);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        assertTrue(edit.hasFocus());
        AddressUtils.hideKeyboard(activity, edit);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        // A null activity must not throw.
        AddressUtils.hideKeyboard(null, edit);

        // Marking the device non-interactive is what makes isScreenOn report false.
        shadowOf((PowerManager) ctx.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        assertFalse(AddressUtils.isScreenOn(ctx));
        // Under the default Robolectric screen the device is not counted as large, and the next
        // test switches qualifiers to get true.
        assertFalse(AddressUtils.isLargeScreen(ctx));
        assertTrue(AddressUtils.isNetworkError(new SocketTimeoutException()));
        // Only the exception itself is checked: a timeout wrapped as the cause of an IOException
        // is not treated as a network error.
        assertFalse(AddressUtils.isNetworkError(new IOException(new SocketTimeoutException())));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void largeScreenAndDensityRounding() {
        // 411 dp wide by 891 dp tall counts as a large screen.
        assertTrue(AddressUtils.isLargeScreen(ctx));
        // xxhdpi gives density 3.0, so 10 dp becomes 30 px. 29 px becomes 9 dp because 29 / 3 =
        // 9.67 is cut down, not rounded to the nearest.
        assertEquals(30, AddressUtils.dp2px(ctx, 10));
        assertEquals(9, AddressUtils.px2dp(ctx, 29));
    }

    @Test
    public void fastClickWindowCountsFromTheLastAcceptedClick() {
        // Idling the main looper for a day moves the clock far past any earlier click, so the
        // first call is accepted and starts the window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1));
        assertFalse(AddressUtils.isFastClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // 600 ms after the accepted click is inside the window.
        assertTrue(AddressUtils.isFastClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // This call lands 1000 ms after the accepted click and still counts as fast. The rejected
        // click at 600 ms did not restart the window, and the bound is inclusive.
        assertTrue(AddressUtils.isFastClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // At 1001 ms the window has passed and the click is accepted again.
        assertFalse(AddressUtils.isFastClick());
    }

    @Test
    public void cityAndPoiConversions() {
        assertEquals("北京", AddressUtils.trimCitySuffix(ctx, "北京市"));
        // The two-character 沙市 keeps its trailing 市, while the three-character 北京市 loses it.
        assertEquals("沙市", AddressUtils.trimCitySuffix(ctx, "沙市"));
        assertEquals("", AddressUtils.trimCitySuffix(ctx, null));
        // Cities match by id, with names compared ignoring case. Two nulls count as the same city,
        // but one null does not.
        assertTrue(AddressUtils.isSameCity(city(1, "Beijing", null), city(1, "BEIJING", null)));
        assertFalse(AddressUtils.isSameCity(city(1, "Beijing", null), city(2, "Beijing", null)));
        assertFalse(AddressUtils.isSameCity(city(1, "Beijing", null), null));
        assertTrue(AddressUtils.isSameCity(null, null));

        RpcCity bj = city(1, "北京市", "B");
        bj.lat = 39.9f;
        // The name comes back with its suffix trimmed and the latitude copied, and a null city
        // gives null.
        RpcPoiBaseInfo info = AddressUtils.cityToPoiBaseInfo(bj, ctx);
        assertEquals("北京", info.city_name);
        assertEquals(39.9f, (float) info.lat, 0f);
        assertNull(AddressUtils.cityToPoiBaseInfo(null, ctx));
        info.lng = 116.123456789;
        RpcCity back = AddressUtils.poiBaseInfoToCity(info);
        assertEquals(1, back.cityId);
        // The double longitude is narrowed to float, so 116.123456789 becomes 116.12346f.
        assertEquals(116.12346f, back.lng, 0f);
        info.city_id = 0;
        // A city id of 0 gives null instead of a city.
        assertNull(AddressUtils.poiBaseInfoToCity(info));

        ArrayList<RpcCity> cities = new ArrayList<>(List.of(bj));
        assertFalse(AddressUtils.hasCityWithoutGroup(cities));
        cities.add(city(2, "Tianjin", ""));
        // An empty group string counts as having no group, and a null list gives false.
        assertTrue(AddressUtils.hasCityWithoutGroup(cities));
        assertFalse(AddressUtils.hasCityWithoutGroup(null));
    }

    @Test
    public void tripPointHelpers() {
        PoiSelectPointPair start = new PoiSelectPointPair(new RpcPoi());
        start.addressType = 1;
        PoiSelectPointPair emptyEnd = new PoiSelectPointPair();
        emptyEnd.addressType = 2;
        ArrayList<PoiSelectPointPair> pairs = new ArrayList<>(List.of(emptyEnd, start));
        // The type-2 pair has no poi yet, so there is no destination. The type-1 pair is found as
        // the start even though it comes second.
        assertFalse(AddressUtils.hasDestinationPoint(pairs));
        assertSame(start, AddressUtils.findStartPoint(pairs));
        emptyEnd.rpcPoi = new RpcPoi();
        // Setting a poi on the type-2 pair is enough for it to count as a destination.
        assertTrue(AddressUtils.hasDestinationPoint(pairs));

        ArrayList<WayPointDataPair> way = new ArrayList<>();
        assertEquals("", AddressUtils.joinWayPoints(way));
        way.add(new WayPointDataPair(3, false, null));
        way.add(null);
        // Null entries are skipped, and each remaining pair's toString is wrapped in eight dashes
        // on each side; an empty list gives an empty string.
        assertEquals("--------WayPointDataPair{addressType=3, mRpcPoi=null}--------", AddressUtils.joinWayPoints(way));

        PoiSelectParam<Object, Object> p = new PoiSelectParam<>();
        p.confirmEntrancePage = "own";
        assertEquals("own", AddressUtils.getEntrancePageName(p));
        p.entranceDepartureConfirmPageType = 3;
        // A page type of 3 or 4 overrides confirmEntrancePage with a fixed name.
        assertEquals("orderblock", AddressUtils.getEntrancePageName(p));
        p.entranceDepartureConfirmPageType = 4;
        assertEquals("airportpage", AddressUtils.getEntrancePageName(p));
    }
}
