/*
 * Covers the tracker's storage helpers: CacheCollection's time window and spacing rules,
 * DriverInfo's load, save and compare against stored values, and UrlConfig's loading from a host
 * context. Host implements both context interfaces with mutable fields, so a test can change
 * country, coordinate, source or biz type between loads. DriverInfo tests share the application's
 * storage: what save writes is what later isCountryUnchanged and isCoordinateUnchanged calls
 * compare against.
 */
package com.didichuxing.tracklib.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didichuxing.tracklib.AppSource;
import com.didichuxing.tracklib.Country;
import com.didichuxing.tracklib.FallController;
import com.didichuxing.tracklib.GPSCoordinate;
import com.didichuxing.tracklib.IEnvContext;
import com.didichuxing.tracklib.ITrackerContext;
import com.didichuxing.tracklib.model.TimestampedItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackerStorageTest {

    /**
     * toString prints the timestamp so the cache contents can be compared as one string.
     */
    static class Sample implements TimestampedItem {
        final long t;
        Sample(long t) { this.t = t; }
        public long getTimeStamp() { return t; }
        public String toString() { return String.valueOf(t); }
    }

    static class Host implements ITrackerContext, IEnvContext {
        /**
         * Mutable so tests can change them between loads; a null country makes getCountry return
         * null.
         */
        String driverId = "1001"; int bizType = 260; String country = "CN";
        AppSource source = AppSource.DIDI_DRIVER; GPSCoordinate coord = GPSCoordinate.GCJ02;
        public String getToken() { return "tok"; }
        public String getDriverId() { return driverId; }
        public int getBizType() { return bizType; }
        public int getDataSourceType() { return 2; }
        public Country getCountry() { return country == null ? null : new Country(country); }
        public GPSCoordinate getGPSCoordinate() { return coord; }
        public AppSource getAppSource() { return source; }
        public String getAppKey() { return "key"; }
        public String getAppSecret() { return null; }
        public String getUrlKop() { return ""; }
        public Map<String, String> getKopHeaders() { return Map.of("kop-app", "drv"); }
    }

    @Test
    public void cacheKeepsRecentSpacedSamples() {
        long now = System.currentTimeMillis();
        // Window of 60 000 ms relative to the current time.
        CacheCollection<Sample> cache = new CacheCollection<>(60_000, false);
        cache.setMinIntervalMillis(1000);
        // Trace: now-120000 is outside the window and dropped; now-5000 is kept; now-4600 is only
        // 400 ms later, under the 1000 ms minimum interval, and dropped; now-4000 is kept; the
        // repeated now-4000 is dropped; now-3000 is kept, giving three items.
        for (long t : new long[]{now - 120_000, now - 5000, now - 4600, now - 4000, now - 4000, now - 3000}) {
            cache.add(new Sample(t));
        }
        // A null item is ignored; the cache still holds three.
        cache.add(null);
        assertEquals("[" + (now - 5000) + ", " + (now - 4000) + ", " + (now - 3000) + "]", cache.getItems().toString());
        // getLatest(2) returns the newest two in ascending order, so index 1 is now-3000.
        assertEquals(2, cache.getLatest(2).size());
        assertEquals(now - 3000, cache.getLatest(2).get(1).t);
        // Only one item comes back for a range bounded by two kept stamps, so the range includes
        // one bound but not the other.
        assertEquals(1, cache.getItemsBetween(now - 5000, now - 4000).size());
        assertTrue(cache.getItemsBetween(now, now).isEmpty());
        // The head, stamped now-5000, is at least 5000 ms old by the time this runs.
        assertTrue(cache.isHeadOlderThan(5000));
        // drain returns all three items and leaves the cache empty.
        assertEquals(3, cache.drain().size());
        assertTrue(cache.isEmpty());
    }

    @Test
    public void driverIdentitySavedAndCompared() {
        Context ctx = RuntimeEnvironment.getApplication();
        Host host = new Host();
        DriverInfo info = new DriverInfo();
        // The FallController's id comes back as the secondary id, and the coordinate enum as a
        // lower-case string.
        info.load(host, new FallController("fb-7"));
        assertEquals("fb-7", info.getSecondaryId());
        assertEquals("gcj02", info.getCoordinate());
        // Nothing has been saved yet, so the country counts as changed.
        assertFalse(info.isCountryUnchanged(ctx));
        info.save(ctx);
        assertTrue(info.isCountryUnchanged(ctx));
        assertTrue(info.isCoordinateUnchanged(ctx));

        // With country BR and no coordinate, the new load differs from the saved CN and
        // getCoordinate is null.
        host.country = "BR";
        host.coord = null;
        DriverInfo later = new DriverInfo();
        // The one-argument load, without a FallController.
        later.load(host);
        assertFalse(later.isCountryUnchanged(ctx));
        assertNull(later.getCoordinate());
    }

    @Test
    public void hitchhikingDriverIdPrefixedButKeysUseRawId() {
        Context ctx = RuntimeEnvironment.getApplication();
        Host host = new Host();
        // The hitchhiking source together with the hitchhiking biz type makes getDriverId prefix
        // the id with C.
        host.source = AppSource.DIDI_HITCHHIKING;
        host.bizType = Constants.BizTypes.HITCHHIKING_BIZ_TYPE;
        DriverInfo info = new DriverInfo();
        info.load(host);
        assertEquals("C1001", info.getDriverId());
        info.save(ctx);
        // With the plain source the id is raw, yet isCountryUnchanged finds the entry saved under
        // the prefixed id, so storage keys use the raw id.
        host.source = AppSource.DIDI_DRIVER;
        DriverInfo plain = new DriverInfo();
        plain.load(host);
        assertEquals("1001", plain.getDriverId());
        assertTrue(plain.isCountryUnchanged(ctx));
    }

    @Test
    public void gatewayConfigKeepsOldValuesOnNullOrEmpty() {
        Host host = new Host();
        UrlConfig.loadFromTrackerContext(host);
        UrlConfig.loadFromEnvContext(host);
        // A null app secret comes back as an empty string, and the empty getUrlKop leaves the
        // gateway at SAFETY_GATEWAY_URL.
        assertEquals("key", UrlConfig.getAppKey());
        assertEquals("", UrlConfig.getAppSecret());
        assertEquals(UrlConfig.SAFETY_GATEWAY_URL, UrlConfig.getGatewayUrl());
        assertEquals("drv", UrlConfig.getKopHeaders().get("kop-app"));
    }
}
