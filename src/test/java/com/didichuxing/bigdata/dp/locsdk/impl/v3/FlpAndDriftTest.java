/*
 * Tests the fused-location pieces around the location manager under Robolectric: the FLPManager
 * session and its order state, the jump check in JammerDetector, the server WiFi fix requested on
 * a jump or on leaving a tunnel, the jump uploader, the VDR plugin and the drift-model
 * interceptor. setUp calls fresh() before each test, and tearDown clears the HTTP server property.
 * Several tests switch SdkConfig's orderPoiEnabled off and back on themselves, and the drift test
 * restores its Apollo toggle. Server calls go to a MockWebServer through
 * HttpClient.SERVER_PROPERTY, and worker loopers are idled by hand through Robolectric shadows.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import static com.didichuxing.bigdata.dp.locsdk.impl.v3.LocTest.*;
import static org.junit.Assert.*;

import android.location.Location;

import com.didi.flp.data_structure.FLPLocation;
import com.didi.flp.utils.ApolloProxy;
import com.didi.flp.v3.DriftLocationInterceptor;
import com.didi.flp.v3.VDRLocationPlugin;
import com.didi.flp.v3.jni.JniUtils;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocSdkManager;
import com.didichuxing.bigdata.dp.locsdk.LocationData;
import com.didichuxing.bigdata.dp.locsdk.SdkConfig;
import com.didichuxing.bigdata.dp.locsdk.biz.BizState;
import com.didichuxing.bigdata.dp.locsdk.biz.BizStateManager;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DLocationListener;
import com.didichuxing.bigdata.dp.locsdk.common.DLocationError;
import com.didichuxing.bigdata.dp.locsdk.common.DLocationPlugin;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;
import com.didichuxing.bigdata.dp.locsdk.http.HttpClient;
import com.peltelin.driver.app.LocationStarter;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** FLP session, order state, anti-drift, jump upload, VDR plugin and drift model. */
@RunWith(RobolectricTestRunner.class)
public class FlpAndDriftTest {
    @Before
    public void setUp() throws Exception { fresh(); }

    @After
    public void tearDown() { System.clearProperty(HttpClient.SERVER_PROPERTY); }

    /**
     * Listener that keeps only the fused fixes and ignores the other callbacks.
     */
    static class FlpRec implements FLPManager.LocationListener {
        final List<FLPLocation> got = new ArrayList<>();
        @Override public void onStatusChanged(int status) { }
        @Override public void onLocation(Location location) { }
        @Override public void onFlpLocation(FLPLocation location) { got.add(location); }
        @Override public void onDLocation(DLocation location) { }
    }

    @Test
    public void flpSession_fusesGpsFixes_andStopsWithTheLastListener() {
        FLPManager fm = FLPManager.getInstance();
        fm.setContext(app());
        FlpRec rec = new FlpRec();
        fm.addListener(rec);
        // Adding the first listener starts the session at once, and removing the last one returns
        // the state to INVALID_STATUS.
        assertEquals(FLPManager.STATUS_ENABLED, fm.getFlpState());
        idle();
        feed(gps(52.52, 13.40));
        assertEquals(1, rec.got.size());
        // One GPS fix comes out as one fused fix whose provider is gps.
        assertEquals("gps", rec.got.get(0).getProvider());
        fm.removeListener(rec);
        assertEquals(FLPManager.INVALID_STATUS, fm.getFlpState());
    }

    @Test
    public void orderState_reachesFlpAndCachesOrderPoisUnderTheOrderId() {
        FLPManager fm = FLPManager.getInstance();
        fm.setContext(app());
        FlpRec rec = new FlpRec();
        fm.addListener(rec);
        RpcPoiBaseInfo start = new RpcPoiBaseInfo(), end = new RpcPoiBaseInfo();
        start.lat = 39.9;
        end.lat = 40.0;
        // Start and end points are stored for o1 before the state change. Moving to ORDER_WAIT for
        // o1 then adds both to the order POI cache, which grows by 2.
        LocationStore.getInstance().setOrderStartEnd("o1", start, end, null);
        int before = LocCacheManager.getInstance().getOrderPoiList().size();
        BizStateManager.getInstance().setState(BizState.ORDER_WAIT, "o1", "passenger-7");
        assertEquals("o1", FLPManager.getOrderId());
        // ORDER_WAIT reaches FLP as the string 3, along with the order id and the passenger text
        // as biz info.
        assertEquals("3", FLPManager.getCurrentBizStateString());
        assertEquals("passenger-7", FLPManager.getBizInfo());
        assertEquals(before + 2, LocCacheManager.getInstance().getOrderPoiList().size());
        fm.removeListener(rec);
    }

    @Test
    public void jammer_interceptsAJumpFromARecentBaseline_butPassesANearFix() {
        // The order-POI check is off for this test and switched back on at the end. The baseline
        // fix is 2 seconds old.
        SdkConfig.getOrderPoiConfig().orderPoiEnabled = false;
        JammerDetector jd = JammerDetector.getInstance(app());
        long now = System.currentTimeMillis();
        LocSdkManager.getInstance().setLastLocation(DIDILocation.create(gps(52.52, 13.40), "gps", 0, now - 2000));
        // A fix 0.0001 degrees away (about 11 m) passes. A full degree of latitude (about 111 km)
        // in 2 seconds is intercepted and marks the detector as drifting.
        assertFalse(jd.checkLocation(new LocationData(gps(52.5201, 13.4001))));
        assertFalse(jd.isDrifting());
        assertTrue(jd.checkLocation(new LocationData(gps(53.52, 13.40))));
        assertTrue(jd.isDrifting());
        SdkConfig.getOrderPoiConfig().orderPoiEnabled = true;
    }

    @Test
    public void jumpWhileGpsRuns_asksTheServerForAFreshWifiFix() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(
                    "{\"ret_code\":0,\"locations\":[{\"lon_gcj\":13.4,\"lat_gcj\":52.5,\"accuracy\":40,\"confidence\":0.8}]}"));
            server.start();
            System.setProperty(HttpClient.SERVER_PROPERTY, server.url("/").toString());
            // The first fix serves as a baseline. After 3 seconds a WiFi scan becomes visible and
            // a fix one degree north arrives, which must trigger a WiFi locate request whose
            // answer lands in the WiFi cache.
            SdkConfig.getOrderPoiConfig().orderPoiEnabled = false;
            LocationStarter.start(app());
            idle();
            feed(gps(52.52, 13.40));
            advance(3000);
            wifiVisible();
            feed(gps(53.52, 13.40));
            SdkConfig.getOrderPoiConfig().orderPoiEnabled = true;
            assertEquals("/v1/nlp_locate", server.takeRequest(5, TimeUnit.SECONDS).getPath());
            assertEquals(52.5, LocCacheManager.getInstance().getWifiLocList().get(0).lat, 1e-9);
        }
    }

    @Test
    public void appStart_copiesTheDriftModelFilesIntoTheFilesFolder() {
        LocationStarter.start(app());
        // Starting the app leaves both drift-model files in FLPSDK under the files folder.
        assertTrue(new java.io.File(app().getFilesDir(), "FLPSDK/feature_params_history.txt").exists());
        assertTrue(new java.io.File(app().getFilesDir(), "FLPSDK/model.ckpt").exists());
    }

    @Test
    public void jumpUploader_postsOnlyAJumpAboveTheThresholds() throws Exception {
        String named = "https://map.example/v1/drift_collect";
        assertEquals(named, HttpClient.resolve(named)); // no server setting: the named host
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse());
            server.start();
            System.setProperty(HttpClient.SERVER_PROPERTY, server.url("/").toString());
            // Three fixes one second apart: near is about 11 m from a, and far is about 8.9 km
            // from near. Only the far step should be posted, and only once.
            Location a = gps(52.52, 13.40), near = gps(52.5201, 13.40), far = gps(52.60, 13.40);
            near.setTime(a.getTime() + 1000);
            far.setTime(a.getTime() + 2000);
            LocationJumpUploader.onGpsLocation(a);
            LocationJumpUploader.onGpsLocation(near);
            LocationJumpUploader.onGpsLocation(far);
            ThreadDispatcher.getUploadExecutor().getLooper();
            // Uploads run on the upload executor's own looper. It is idled here so the post
            // happens before takeRequest waits.
            org.robolectric.Shadows.shadowOf(ThreadDispatcher.getUploadExecutor().getLooper()).idle();
            RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/v1/drift_collect", r.getPath());
            // A count of 1 confirms that the near step posted nothing.
            assertEquals(1, server.getRequestCount());
        }
    }

    @Test
    public void vdrPlugin_byAlias_handsFusedFixesAndTunnelStatus() {
        // The VDR alias yields a VDRLocationPlugin. Below, its listener collects fused fixes and
        // its slope callback collects slope states.
        DLocationPlugin p = DLocationPlugin.Companion.getDLocationPlugin(DLocationPlugin.ALIAS_DIDI_VDR);
        assertTrue(p instanceof VDRLocationPlugin);
        final List<DLocation> got = new ArrayList<>();
        final List<VDRLocationPlugin.SlopeStatusEnum> slope = new ArrayList<>();
        VDRLocationPlugin vdr = (VDRLocationPlugin) p;
        vdr.setLocationListener(new DLocationListener() {
            @Override public void onLocationChanged(DLocation location) { got.add(location); }
            @Override public void onLocationError(DLocationError error) { }
        });
        vdr.setSlopeStatusCallBack(slope::add);
        vdr.start();
        // Idling the looper of the eskf work thread dispatcher lets the work start() posted there
        // finish before GPS is fed.
        org.robolectric.Shadows.shadowOf(((com.didichuxing.bigdata.dp.locsdk.common.utils.DLocationThreadDispatcher)
                com.didi.flp.v3.ThreadDispatchersKt.getEskfWorkThreadDispatcher()).getLooper()).idle();
        // One GPS fix through JniUtils yields one fused fix.
        JniUtils.feedGps(gps(52.52, 13.40));
        assertEquals(1, got.size());
        DLocation inTunnel = new DLocation();
        inTunnel.setLatitude(52.5);
        inTunnel.setLongitude(13.4);
        // A fused fix whose VDR info starts with 1 produces TUNNEL_IN as the first slope status.
        inTunnel.putDLocationExtra(new com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraVDRInfo(1, 0));
        com.didi.flp.v3.jni.NativeUtils.onFuseLoc(inTunnel);
        assertEquals(VDRLocationPlugin.SlopeStatusEnum.TUNNEL_IN, slope.get(0));
        // An unknown alias still returns a plugin rather than null.
        assertTrue(DLocationPlugin.Companion.getDLocationPlugin("alias_none") != null);
        vdr.stop();
    }

    /**
     * Builds a fused fix at a fixed spot whose VDR info carries the given slope value. The tunnel
     * test below uses 1 to enter and 0 to leave.
     */
    private static DLocation vdrFix(int slope) {
        DLocation d = new DLocation();
        d.setLatitude(52.5);
        d.setLongitude(13.4);
        d.putDLocationExtra(new com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraVDRInfo(slope, 0));
        return d;
    }

    @Test
    public void tunnelInAndOut_refreshesTheWifiFixFromTheServer() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(
                    "{\"ret_code\":0,\"locations\":[{\"lon_gcj\":13.4,\"lat_gcj\":52.5,\"accuracy\":40,\"confidence\":0.8}]}"));
            server.start();
            System.setProperty(HttpClient.SERVER_PROPERTY, server.url("/").toString());
            wifiVisible();
            VDRLocationPlugin vdr = VDRLocationPlugin.Companion.getInstance();
            vdr.start();
            org.robolectric.Shadows.shadowOf(((com.didichuxing.bigdata.dp.locsdk.common.utils.DLocationThreadDispatcher)
                    com.didi.flp.v3.ThreadDispatchersKt.getEskfWorkThreadDispatcher()).getLooper()).idle();
            JammerDetector jd = JammerDetector.getInstance(app());
            // Once the detector listens for slope changes, entering the tunnel sends no request.
            // Leaving it asks the server for a WiFi fix, whose latitude is then cached.
            jd.registerSlopeListener();
            com.didi.flp.v3.jni.NativeUtils.onFuseLoc(vdrFix(1));
            assertEquals(0, server.getRequestCount());
            com.didi.flp.v3.jni.NativeUtils.onFuseLoc(vdrFix(0));
            idle();
            assertEquals("/v1/nlp_locate", server.takeRequest(5, TimeUnit.SECONDS).getPath());
            assertEquals(52.5, LocCacheManager.getInstance().getWifiLocList().get(0).lat, 1e-9);
            // The slope listener and the plugin are undone before the server closes.
            jd.unregisterSlopeListener();
            vdr.stop();
        }
    }

    @Test
    public void driftModel_judgesGpsAgainstTheWifiFix_andObeysTheSwitch() {
        DriftLocationInterceptor.INSTANCE.init(app());
        DriftLocationInterceptor.INSTANCE.start();
        // The WiFi fix takes longitude first, then latitude, placing it at the same point as the
        // GPS fix at 52.52, 13.40.
        DriftLocationInterceptor.INSTANCE.updateDidiWifiLocation(new DidiWifiLocation(13.40, 52.52, 30f, 0L, 0L, 0));
        // updateGPS returns 0 for a fix matching the WiFi point and 1 for one a degree away. Once
        // the drift-model toggle is off it returns -3, and the toggle is set back on at the end.
        assertEquals(0, DriftLocationInterceptor.INSTANCE.updateGPS(gps(52.52, 13.40)));
        assertEquals(1, DriftLocationInterceptor.INSTANCE.updateGPS(gps(53.52, 13.40)));
        com.didichuxing.apollo.sdk.Apollo.setToggle(ApolloProxy.TOGGLE_DRIFT_MODEL, false, null, null);
        assertEquals(-3, DriftLocationInterceptor.INSTANCE.updateGPS(gps(53.52, 13.40)));
        com.didichuxing.apollo.sdk.Apollo.setToggle(ApolloProxy.TOGGLE_DRIFT_MODEL, true, null, null);
    }

}
