/*
 * Each test starts from fresh() with the analytics log emptied, so count() sees only events raised
 * inside that test. Tests that talk to the server start a MockWebServer and point
 * HttpClient.SERVER_PROPERTY at its root URL before the SDK part under test starts. They rely on
 * tearDown to clear that property, so later tests don't reach a closed server. Work is pushed
 * forward by idling specific loopers (worker, network, executor) as well as through
 * LocTest.idle(), and the recorded request or stored value is checked afterwards.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import static com.didichuxing.bigdata.dp.locsdk.impl.v3.LocTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import com.didi.flp.FlpProvider;
import com.didi.flp.data_structure.NetLocation;
import com.didi.flp.net.FlpCallback;
import com.didi.flp.net.FlpLocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocSdkManager;
import com.didichuxing.bigdata.dp.locsdk.LocationData;
import com.didichuxing.bigdata.dp.locsdk.LocationSettings;
import com.didichuxing.bigdata.dp.locsdk.SdkConfig;
import com.didichuxing.bigdata.dp.locsdk.biz.BizState;
import com.didichuxing.bigdata.dp.locsdk.biz.BizStateManager;
import com.didichuxing.bigdata.dp.locsdk.common.cache.DAppContextCache;
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.common.utils.DLocationThreadDispatcher;
import com.didichuxing.bigdata.dp.locsdk.common.utils.ThreadDispatchersKt;
import com.didichuxing.bigdata.dp.locsdk.http.HttpClient;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;
import com.google.gson.Gson;
import com.peltelin.driver.app.LocationStarter;
import com.sdk.poibase.homecompany.StoreFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Cache persistence, cells, SDK threads/context/log and FLP network fixes, control calls, GPS analytics,
 *  jammer telemetry, order-wait prefetch. */
@RunWith(RobolectricTestRunner.class)
public class LocationJobsMoreTest {
    @Before
    public void setUp() throws Exception {
        fresh();
        // Cleared after fresh(), so any event recorded while the SDK was rebuilt is not counted.
        Omega.clearEvents();
    }

    @After
    public void tearDown() { System.clearProperty(HttpClient.SERVER_PROPERTY); }

    /** Starts the server as the location server, then FLP with a listener, as the app does. */
    private static FlpAndDriftTest.FlpRec startFlp(MockWebServer server, FLPManager fm) throws Exception {
        // The server property and the visible access point are set before setContext and
        // addListener, so the first network request FLP makes already goes to the mock server. The
        // caller must remove the returned listener.
        server.start();
        System.setProperty(HttpClient.SERVER_PROPERTY, server.url("/").toString());
        wifiVisible();
        fm.setContext(app());
        FlpAndDriftTest.FlpRec rec = new FlpAndDriftTest.FlpRec();
        fm.addListener(rec);
        idle();
        return rec;
    }

    private static long count(String eventId) {
        // Counts the recorded events whose id equals eventId; calling equals on eventId keeps
        // events with a null id from throwing.
        return Omega.events().stream().filter(e -> eventId.equals(e.getEventId())).count();
    }

    @Test
    public void wifiFix_isCachedAndSavedWhenTheAppGoesToBackground() {
        DIDILocation wifi = DIDILocation.create(gps(39.91, 116.4), DIDILocation.PROVIDER_WIFI, 1, System.currentTimeMillis());
        // The wifi fix must be at the head of the cache list right away, without idling.
        LocationStore.getInstance().updateWifiLocation(wifi);
        assertEquals(wifi.getLatitude(), LocCacheManager.getInstance().getWifiLocList().get(0).lat, 1e-9);
        // Creating, starting and then stopping the only activity moves the app to the background,
        // and the save checked below follows that move.
        Robolectric.buildActivity(Activity.class).create().start().stop();
        idle();
        assertTrue(StoreFactory.getStore(app()).getString("locWifiLocList").contains("39.9"));
    }

    @Test
    public void disabledLocalCache_clearsTheStoredDriftAndValidFixes() throws Exception {
        StoreFactory.getStore(app()).putString("locDriftLocList", "[{\"lat\":39.9}]");
        StoreFactory.getStore(app()).putString("locValidLocList", "[{\"lat\":39.9}]");
        // The flag is off only around the start of a new cache manager and is switched back before
        // the assertions, so a failing assertion can't leave the cache disabled for later tests.
        SdkConfig.getConfig().localCacheEnabled = false;
        // A new LocCacheManager is built so that its start reads the changed flag.
        newOf(LocCacheManager.class).start(app());
        idle();
        SdkConfig.getConfig().localCacheEnabled = true;
        assertEquals("", StoreFactory.getStore(app()).getString("locDriftLocList"));
        assertEquals("", StoreFactory.getStore(app()).getString("locValidLocList"));
    }

    @Test
    public void cellInfo_isTheServingCellAsJson() {
        LocationServiceImpl q = LocationServiceImpl.getInstance();
        // Before start no cell has been scanned, so the answer is an empty string.
        assertEquals("", q.getCellInfo());
        q.start(app());
        CellInfo lte = CellInfoLteBuilder.newBuilder()
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setCi(4242).setTac(7).setMcc("460").setMnc("01").build()).build();
        shadowOf(app().getSystemService(TelephonyManager.class)).setAllCellInfo(Collections.singletonList(lte));
        // One millisecond past a full scan interval, so a periodic scan has become due.
        advance(LocationSettings.getScanInterval(app()) + 1);
        String json = q.getCellInfo();
        // The JSON is passed as the failure message so a failure shows what was produced.
        assertTrue(json, json.contains("\"cellid_bsid\":4242"));
    }

    @Test
    public void locationRequest_carriesTheScannedCellInItsHistory() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"ret_code\":0,\"locations\":[]}"));
            server.start();
            System.setProperty(HttpClient.SERVER_PROPERTY, server.url("/").toString());
            CellInfo lte = CellInfoLteBuilder.newBuilder()
                    .setCellIdentity(CellIdentityLteBuilder.newBuilder().setCi(4343).setTac(7).setMcc("460").setMnc("01").build()).build();
            shadowOf(app().getSystemService(TelephonyManager.class)).setAllCellInfo(Collections.singletonList(lte));
            // The cell scan happens before LocationStarter.start, so the first location request
            // already has a cell in its history.
            advance(LocationSettings.getScanInterval(app()) + 1);
            LocationStarter.start(app());
            idle();
            // takeRequest waits up to 5 s. The body is parsed back into the request type, and its
            // first neighbouring cell must be the scanned one.
            LocationServiceRequest req = new Gson().fromJson(
                    server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8(), LocationServiceRequest.class);
            assertEquals(4343, req.cell.neighcells.get(0).cellid_bsid);
        }
    }

    @Test
    public void sdkDispatchers_survivesAThrowingTask_andContextAndLogAreSet() {
        assertSame(app(), DAppContextCache.INSTANCE.getApplicationContext());
        // Two calls must return the same dispatcher object.
        DLocationThreadDispatcher d = (DLocationThreadDispatcher) ThreadDispatchersKt.getLogWorkThreadDispatcher();
        assertSame(d, ThreadDispatchersKt.getLogWorkThreadDispatcher());
        final boolean[] ran = new boolean[1];
        // The throwing task is posted first. The second task only runs if the dispatcher's looper
        // outlives the exception, and the exception's message must show up in the log.
        d.post(() -> { throw new IllegalStateException("boom"); });
        d.post(() -> ran[0] = true);
        shadowOf(d.getLooper()).idle();
        assertTrue(ran[0]);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("boom")));
        // logBamai must also reach the Android log as a plain message.
        LogHelper.INSTANCE.logBamai("plain line");
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("plain line")));
    }

    @Test
    public void flpAsksForNetworkFixes_andControlCallsReachTheProvider() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // One empty answer is enough for the single request checked here.
            server.enqueue(new MockResponse().setBody("{\"ret_code\":0,\"locations\":[]}"));
            FLPManager fm = FLPManager.getInstance();
            FlpAndDriftTest.FlpRec rec = startFlp(server, fm);
            feed(gps(52.52, 13.40));
            // The worker looper has to be idled as well before the request reaches the server.
            shadowOf(ThreadDispatcher.getWorkerThread().getLooper()).idle();
            RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/v1/nlp_locate", r.getPath());
            // The body must contain the latitude of the fed fix.
            assertTrue(r.getBody().readUtf8().contains("52.52"));
            // Each of the three setters below is checked either on the FlpProvider side or back
            // through FLPManager.
            fm.setNaviStopInfo(3);
            fm.setFlpState(FLPManager.STATUS_ERROR);
            fm.setWifiLocation(DIDILocation.create(gps(39.9, 116.4), "wifi", 0, 1L));
            FlpProvider p = FlpProvider.getInstance(app());
            assertEquals(3, p.getNaviStopInfo());
            assertEquals(FLPManager.STATUS_ERROR, fm.getFlpState());
            assertEquals(39.9, p.getWifiLocation().getLatitude(), 1e-9);
            fm.removeListener(rec);
        }
    }

    @Test
    public void flpNetworkFixes_carryTheTimeOfTheirOwnRequest() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            for (int i = 0; i < 2; i++) {
                // Two identical answers, one per fed fix.
                server.enqueue(new MockResponse().setBody("{\"ret_code\":0,\"locations\":[{\"lat_gcj\":39.9,\"lon_gcj\":116.4}]}"));
            }
            FLPManager fm = FLPManager.getInstance();
            FlpAndDriftTest.FlpRec rec = startFlp(server, fm);
            // The provider's private netListener is read by reflection so that its callback can be
            // swapped for one that only records the time each answer is reported with.
            Field f = FlpProvider.class.getDeclaredField("netListener");
            f.setAccessible(true);
            FlpLocationListener net = (FlpLocationListener) f.get(FlpProvider.getInstance(app()));
            final List<Long> times = new ArrayList<>();
            net.setCallback(new FlpCallback() {
                @Override public void onLocations(long time, List<NetLocation> locations) { times.add(time); }
                @Override public void onError(int code) { }
            });
            // Two fixes with request times 1000 and 2000 ms. If both answers carried the time of
            // the latest request, the list would read [2000, 2000] instead of [1000, 2000].
            net.onLocation(1000L, gps(52.52, 13.40));
            net.onLocation(2000L, gps(52.53, 13.40));
            shadowOf(ThreadDispatcher.getWorkerThread().getLooper()).idle();
            shadowOf(ThreadDispatcher.getNetworkThread().getLooper()).idle();
            fm.removeListener(rec);
            assertEquals(Arrays.asList(1000L, 2000L), times);
        }
    }

    @Test
    public void gpsInterruption_andProviderChanges_areTracked() {
        GpsManager g = GpsManager.getInstance();
        g.init(app());
        g.setScanInterval(com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY.getValue());
        // An empty anonymous listener, used only to register with the manager.
        GpsManager.GpsListener l = new GpsManager.GpsListener() { };
        g.register(l);
        Location a = gps(52.52, 13.40), b = gps(52.52, 13.40);
        // b is 10 s after a on both the wall clock and the elapsed-realtime clock (10_000_000_000
        // ns), the gap the interruption event is expected for.
        b.setTime(a.getTime() + 10000);
        b.setElapsedRealtimeNanos(a.getElapsedRealtimeNanos() + 10_000_000_000L);
        feed(a);
        // Events from the first fix are dropped, so only what b causes is counted.
        Omega.clearEvents();
        feed(b);
        assertEquals(1, count(GpsStatusReporter.INTERRUPTION_EVENT));
        // Turning the GPS provider off must raise one provider-status event and set the static
        // status to "disabled".
        shadowOf(lm()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        idle();
        assertEquals(1, count(GpsStatusReporter.PROVIDER_STATUS_EVENT));
        assertEquals("disabled", GpsStatusReporter.gpsProviderStatus);
        g.unregister(l);
        g.stop();
    }

    @Test
    public void jammerRecords_areReportedOncePerBatch() {
        // Order-POI handling is off while the records are made and is turned back on afterwards.
        SdkConfig.getOrderPoiConfig().orderPoiEnabled = false;
        JammerDetector jd = JammerDetector.getInstance(app());
        LocSdkManager.getInstance().setLastLocation(DIDILocation.create(gps(52.52, 13.40), "gps", 0, System.currentTimeMillis()));
        // Each fix is i degrees of latitude north of the last location at 52.52; with recordLimit
        // 3 the fixes sit at 53.52, 54.52 and 55.52. checkLocation must return true for every one.
        for (int i = 1; i <= SdkConfig.getJammerConfig().recordLimit; i++) {
            assertTrue(jd.checkLocation(new LocationData(gps(52.52 + i, 13.40))));
        }
        SdkConfig.getOrderPoiConfig().orderPoiEnabled = true;
        // Filling a batch of recordLimit records must give a single loc_jammer_record event, not
        // one per record.
        assertEquals(1, count("loc_jammer_record"));
    }

    @Test
    public void orderWait_prefetchesWifiLocation_andQueryServiceAnswersIt() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"ret_code\":0}"));
            server.start();
            System.setProperty(HttpClient.SERVER_PROPERTY, server.url("/").toString());
            WifiLocRequester w = WifiLocRequester.getInstance();
            w.setContext(app());
            // Registering before the state change lets the switch to ORDER_WAIT start the
            // prefetch, which runs on the executor looper.
            w.register();
            BizStateManager.getInstance().setState(BizState.ORDER_WAIT, "o2", "p");
            shadowOf(ThreadDispatcher.getExecutor().getLooper()).idle();
            assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
            // The query service hands back the server's body exactly as received.
            assertEquals("{\"ret_code\":0}", LocationServiceImpl.getInstance().getCachedWifiLocResponse());
            // Leaves ORDER_WAIT and unregisters before the server closes.
            BizStateManager.getInstance().setState(BizState.ORDER_ONTRIP, "o2", "p");
            w.unregister();
        }
    }
}
