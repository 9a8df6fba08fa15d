/*
 * Each test rebuilds the SDK with fresh() and then drives a single component directly. Fix ages
 * are set through at(), whose time argument decides whether a fix counts as fresh or expired. The
 * store is fed with updateCurrentLocation, while strategies get their fixes through the shadow
 * LocationManager via feed().
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import static com.didichuxing.bigdata.dp.locsdk.impl.v3.LocTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.didi.flp.utils.ApolloProxy;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocationBroadcaster;
import com.didichuxing.bigdata.dp.locsdk.LocationError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Store, query service, strategy choice, degrade strategy and NLP history. */
@RunWith(RobolectricTestRunner.class)
public class LocationPartsTest {
    @Before
    public void setUp() throws Exception { fresh(); }

    /**
     * Same position every time; only the timestamp, and so the age, changes.
     */
    private static DIDILocation at(long time) {
        return DIDILocation.create(gps(52.5, 13.4), DIDILocation.PROVIDER_GPS, 0, time);
    }

    @Test
    public void store_marksAFixOlderThan30sExpired() {
        LocationStore s = LocationStore.getInstance();
        s.updateCurrentLocation(at(System.currentTimeMillis()), "t");
        assertFalse(s.getCurrentLocation().isExpired());
        // A fix 31 s old is one second past the 30 s line, so it counts as expired.
        s.updateCurrentLocation(at(System.currentTimeMillis() - 31000), "t");
        assertTrue(s.getCurrentLocation().isExpired());
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // With location permission denied, the stored fix is withheld and null comes back.
        assertNull(s.getCurrentLocation());
    }

    @Test
    public void store_broadcastsTheNewFix() {
        final DIDILocation[] got = new DIDILocation[1];
        LocationBroadcaster.Receiver r = (location, scene, bizState) -> got[0] = location;
        LocationBroadcaster.addReceiver(r);
        DIDILocation fix = at(System.currentTimeMillis());
        LocationStore.getInstance().updateCurrentLocation(fix, "t");
        // The receiver is removed before the check so a failed assertion can't leave it
        // registered.
        LocationBroadcaster.removeReceiver(r);
        // assertSame: the receiver must get the very object stored, not an equal one.
        assertSame(fix, got[0]);
    }

    @Test
    public void queryService_givesTheWifiRequestGzipped_andFreshFixesOnly() {
        LocationServiceImpl q = LocationServiceImpl.getInstance();
        // Before start there is nothing to compress, and an empty array comes back.
        assertEquals(0, q.getWifiLocRequestGzip().length);
        q.start(app());
        wifiVisible();
        byte[] gz = q.getWifiLocRequestGzip();
        // The first two bytes are the gzip magic header.
        assertEquals((byte) 0x1f, gz[0]);
        assertEquals((byte) 0x8b, gz[1]);
        assertEquals(1, q.getWifiList().size());
        final int[] async = new int[1];
        q.getWifiListAsync(app(), list -> async[0] = list.size());
        // This is checked straight after the call with no idling, so the callback must run before
        // getWifiListAsync returns.
        assertEquals(1, async[0]);
        // The 40 s old fix stays in the cache but is left out of the fresh list: cached gives 2,
        // fresh gives 1.
        LocationStore.getInstance().updateCurrentLocation(at(System.currentTimeMillis() - 40000), "old");
        LocationStore.getInstance().updateCurrentLocation(DIDILocation.create(gps(52.6, 13.4), "gps", 0, System.currentTimeMillis()), "new");
        assertEquals(2, q.getCachedLocations(5).size());
        assertEquals(1, q.getFreshLocations(5).size());
    }

    @Test
    public void strategyChoice_degradeOrNetwork() {
        // The boolean argument picks the strategy: true gives DegradeStrategy, false gives
        // NetworkLocator.
        assertTrue(LocationStrategyFactory.getInstance().createStrategy(app(), 0, true) instanceof DegradeStrategy);
        assertTrue(LocationStrategyFactory.getInstance().createStrategy(app(), 0, false) instanceof NetworkLocator);
    }

    @Test
    public void degradeStrategy_answersFromGps_orFails101WithoutPermission() {
        LocationStrategy ds = LocationStrategyFactory.getInstance().createStrategy(app(), 0, true);
        ds.init();
        ds.start();
        // Idled after start so the start-up work is done before the fix is fed.
        idle();
        feed(gps(52.52, 13.40));
        final DIDILocation[] got = new DIDILocation[1];
        final int[] code = new int[1];
        LocateListener.LocateCallback cb = new LocateListener.LocateCallback() {
            @Override public void onLocation(DIDILocation location) { got[0] = location; }
            @Override public void onError(int errorCode, LocationError error) { code[0] = errorCode; }
        };
        ds.requestSingleLocation(cb);
        // The single request is answered from the fed fix.
        assertEquals(52.52, got[0].getLatitude(), 1e-9);
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ds.requestSingleLocation(cb);
        // With location permission denied, the same call reports error code 101 instead.
        assertEquals(101, code[0]);
        ds.destroy();
    }

    @Test
    public void networkLocator_withLowConfidenceCheckAndAGpsFix_stillAnswersTheCaller() {
        // FLP off and the low-confidence check on select the path under test; the toggle is
        // switched back off before destroy.
        Config.setUseFlp(false);
        Apollo.setToggle(ApolloProxy.TOGGLE_LOW_CONFIDENCE_CHECK, true, null, null);
        LocationStrategy nl = LocationStrategyFactory.getInstance().createStrategy(app(), 0, false);
        nl.init();
        nl.setListener(new ResultCallback() {
            @Override public void onLocation(DIDILocation location, long fixTime) { }
            @Override public void onError(LocationError error, long fixTime) { }
        });
        nl.start();
        idle();
        feed(gps(52.52, 13.40));
        final int[] answers = new int[1];
        nl.requestSingleLocation(new LocateListener.LocateCallback() {
            @Override public void onLocation(DIDILocation location) { answers[0]++; }
            @Override public void onError(int errorCode, LocationError error) { answers[0]++; }
        });
        idle();
        Apollo.setToggle(ApolloProxy.TOGGLE_LOW_CONFIDENCE_CHECK, false, null, null);
        nl.destroy();
        // Exactly one answer is expected: none would mean the request went unanswered, two would
        // mean both callbacks fired.
        assertEquals(1, answers[0]);
    }

    @Test
    public void nlpHistory_keepsTheMostConfidentAnswer() {
        location_info_t a = new location_info_t(), b = new location_info_t();
        // Two answers with confidence 0.2 and 0.9. Only the second carries a latitude, 39.9, so
        // the head of the list shows which one was kept.
        a.confidence = 0.2;
        b.confidence = 0.9;
        b.lat_gcj = 39.9;
        LocationServiceResponse r = new LocationServiceResponse();
        r.ret_code = 0;
        r.locations = Arrays.asList(a, b);
        LocCacheManager.getInstance().addNlpResponse(r, 100);
        assertEquals(39.9, LocCacheManager.getInstance().getPreDidiNlpList(true).get(0).lat, 1e-9);
    }
}
