/*
 * Runs DIDILocationManager end to end under Robolectric: listener registration and removal,
 * one-shot tag requests, network fixes from a MockWebServer, the navigation and all-scene FLP
 * switches, permission and switch flags, gated setters, confidence and drift checks, recovery and
 * the foreground refresh. Each test gets its manager from setUp and drives it with the statically
 * imported LocTest helpers. It then asserts on Rec records and on shared singletons. tearDown
 * undoes process-wide settings a test may leave behind: the HTTP server property, the FLP flag and
 * the all-scene switch.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import static com.didichuxing.bigdata.dp.locsdk.impl.v3.LocTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import com.didi.sdk.business.api.LocationInfo;
import com.didi.vdr.VdrSceneManager;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.LocSdkLogger;
import com.didichuxing.bigdata.dp.locsdk.LocationSettings;
import com.didichuxing.bigdata.dp.locsdk.SdkConfig;
import com.didichuxing.bigdata.dp.locsdk.http.HttpClient;
import com.didichuxing.bigdata.dp.locsdk.recover.LocRecoveryManager;
import com.peltelin.driver.app.LocationStarter;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class DIDILocationManagerTest {
    private DIDILocationManager m;

    @Before
    public void setUp() throws Exception { m = fresh(); }

    @After
    public void tearDown() {
        System.clearProperty(HttpClient.SERVER_PROPERTY);
        Config.setUseFlp(false);
        VdrSceneManager.allSceneEnabled = false;
    }

    /**
     * Builds a high-frequency option with the given tag. The tag decides whether a request is
     * accepted, and an empty tag is refused.
     */
    private DIDILocationUpdateOption option(String tag) {
        DIDILocationUpdateOption o = m.createUpdateOption();
        o.setTag(tag);
        o.setIntervalMode(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        return o;
    }

    @Test
    public void appStart_gpsFixReachesListenerStoreQueryServiceAndLocationInfo() {
        // LocationStarter.start runs first here, and the fix below is then also seen by
        // LocationInfo and by LocationServiceImpl.
        LocationStarter.start(app());
        Rec rec = new Rec();
        // 0 means the request was accepted, and the service is checked as running only after
        // idling.
        assertEquals(0, m.requestLocationUpdates(rec, option("biz")));
        idle();
        assertTrue(m.isRunning());
        feed(gps(52.52, 13.40));
        // One fed fix reaches the listener once and becomes the last location, the longitude in
        // LocationInfo and the single entry that getLastLocations(5) returns.
        assertEquals(1, rec.locs.size());
        DIDILocation got = rec.locs.get(0);
        assertEquals(DIDILocation.PROVIDER_GPS, got.getProvider());
        assertEquals(52.52, got.getLatitude(), 1e-9);
        assertEquals(52.52, m.getLastLocation().getLatitude(), 1e-9);
        assertEquals(13.40, LocationInfo.getInstance().getLng(), 1e-9);
        assertEquals(1, LocationServiceImpl.getInstance().getLastLocations(5).size());
        assertEquals(52.52, LocationServiceImpl.getInstance().getLocation(0).getLatitude(), 1e-9);
    }

    @Test
    public void removeLastListener_stopsService() {
        Rec rec = new Rec();
        m.requestLocationUpdates(rec, option("biz"));
        idle();
        m.removeLocationUpdates(rec);
        idle();
        // Removing the only listener stops the service and leaves the center info as an empty
        // string.
        assertFalse(m.isRunning());
        assertEquals("", m.getLocCenterInfo());
    }

    @Test
    public void emptyTag_isRefusedWithError202() {
        Rec rec = new Rec();
        // An empty tag through either entry point returns -1. After idling, the listener holds two
        // errors, the first being 202, and the service has not started. A null listener also
        // returns -1.
        assertEquals(-1, m.requestLocationUpdates(rec, option("")));
        assertEquals(-1, m.addListenerWithTag(rec, null));
        idle();
        assertEquals(2, rec.errors.size());
        assertEquals(202, (int) rec.errors.get(0));
        assertFalse(m.isRunning());
        assertEquals(-1, m.requestLocationUpdates(null, option("x")));
    }

    @Test
    public void oneShotTagListeners_eachGetTheFirstResultOnce_thenServiceStops() {
        Rec a = new Rec(), b = new Rec();
        // Each tagged listener asks for one result. After one fix and 3 seconds, each holds
        // exactly one location or error, and with no listener left the service has stopped.
        m.addListenerWithTag(a, "a");
        m.addListenerWithTag(b, "b");
        idle();
        feed(gps(52.52, 13.40));
        advance(3000);
        assertEquals(1, a.locs.size() + a.errors.size());
        assertEquals(1, b.locs.size() + b.errors.size());
        assertFalse(m.isRunning());
    }

    @Test
    public void oneShot_withoutGps_returnsNetworkFixFromLocalServer() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The queued response carries one location with GCJ coordinates, and
            // HttpClient.SERVER_PROPERTY sends the network locate to this server.
            server.enqueue(new MockResponse().setBody(
                    "{\"ret_code\":0,\"locations\":[{\"lon_gcj\":116.31,\"lat_gcj\":39.98,\"accuracy\":30,\"confidence\":0.9}]}"));
            server.start();
            System.setProperty(HttpClient.SERVER_PROPERTY, server.url("/").toString());
            // With a WiFi scan visible and no GPS, the one-shot request posts to /v1/nlp_locate
            // with the address string checked below in its body. The answer arrives as a
            // WiFi-provider fix at the server's latitude.
            wifiVisible();
            Rec a = new Rec();
            m.addListenerWithTag(a, "a");
            idle();
            RecordedRequest req = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals("/v1/nlp_locate", req.getPath());
            assertTrue(req.getBody().readUtf8().contains("aa:bb:cc:dd:ee:ff"));
            assertEquals(1, a.locs.size());
            assertEquals(DIDILocation.PROVIDER_WIFI, a.locs.get(0).getProvider());
            assertEquals(39.98, a.locs.get(0).getLatitude(), 1e-9);
        }
    }

    @Test
    public void oneShot_withoutGpsWifiOrCell_reportsError103() {
        // With no GPS, WiFi or cell input, the one-shot listener's first error is 103.
        Rec a = new Rec();
        m.addListenerWithTag(a, "a");
        idle();
        assertEquals(103, (int) a.errors.get(0));
    }

    @Test
    public void navLocate_setsNavListenerAndFlp_stopClearsThem() {
        Rec rec = new Rec();
        // An empty tag is refused with -1. A named one installs the listener as
        // Config.navListener, turns FLP use on and marks navigation. stopNavLocate clears the
        // listener, turns FLP off and leaves the service stopped.
        assertEquals(-1, m.startNavLocate(rec, ""));
        assertEquals(0, m.startNavLocate(rec, "nav"));
        assertSame(rec, Config.navListener);
        assertTrue(Config.isUseFlp());
        assertTrue(NavLocateController.getInstance().isNavigating());
        idle();
        m.stopNavLocate();
        idle();
        assertNull(Config.navListener);
        assertFalse(Config.isUseFlp());
        assertFalse(m.isRunning());
    }

    @Test
    public void allSceneFlp_onlyWhenEnabled_andKeptWhileNavigating() {
        // With the all-scene switch off, startFlp changes nothing and the delay reads 0. Once the
        // switch is enabled, startFlp turns FLP on and the delay follows
        // VdrSceneManager.allSceneDelayTime, 7 here.
        m.startFlp();
        assertFalse(Config.isUseFlp());
        assertEquals(0, m.getFlpAllSceneDelayTime());
        VdrSceneManager.allSceneEnabled = true;
        VdrSceneManager.allSceneDelayTime = 7;
        m.startFlp();
        assertTrue(Config.isUseFlp());
        assertEquals(7, m.getFlpAllSceneDelayTime());
        // While navigating, stopFlp leaves FLP on, and only stopNavLocate turns it off.
        m.startNavLocate(new Rec(), "nav");
        m.stopFlp();
        assertTrue(Config.isUseFlp());
        m.stopNavLocate();
        assertFalse(Config.isUseFlp());
    }

    @Test
    public void allSceneFlp_startsAndEndsTheFlpSessionOfTheRunningService() {
        // With the service running, the all-scene switch opens an FLP session within 3 seconds of
        // startFlp, and stopFlp closes it again, as seen in FLPManager's state.
        LocationStarter.start(app());
        idle();
        VdrSceneManager.allSceneEnabled = true;
        m.startFlp();
        advance(3000);
        assertEquals(FLPManager.STATUS_ENABLED, FLPManager.getInstance().getFlpState());
        m.stopFlp();
        advance(3000);
        assertEquals(FLPManager.INVALID_STATUS, FLPManager.getInstance().getFlpState());
    }

    @Test
    public void lastLocation_reverseGeo_systemFix() {
        ReverseGeoResult geo = new ReverseGeoResult();
        geo.city_id = 1;
        // The reverse-geo result comes back as the same object, and getLocationByProvider returns
        // the system's last fix. Once both location permissions are denied, both getters return
        // null.
        m.setLastReverseGeo(geo, "oid");
        assertSame(geo, m.getLastReverseGeo());
        Location sys = gps(1, 2);
        shadowOf(lm()).simulateLocation(sys);
        assertEquals(1, m.getLocationByProvider(LocationManager.GPS_PROVIDER).getLatitude(), 1e-9);
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertNull(m.getLastReverseGeo());
        assertNull(m.getLocationByProvider(LocationManager.GPS_PROVIDER));
    }

    @Test
    public void statusFlagsAndModes_followPermissionSwitchAndSim() {
        // With permissions granted and everything on, the permission flags are 0 and the switch
        // flags are 64, and the manager is in high-accuracy mode. Removing the SIM sets bit value
        // 1 in the phone flags.
        assertEquals(0, m.getLocationPermissionFlags());
        assertEquals(64, m.getLocationSwitchFlags());
        assertTrue(m.isHighAccuracyMode());
        shadowOf(app().getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertEquals(1, m.getPhoneStateFlags() & 1);
        shadowOf(lm()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With GPS off, the manager reports power-save mode and not sensor mode. Turning location
        // off and denying permissions then sets 256 and 512 in the permission flags and adds 16
        // and 32 to the switch flags. It also sets bit value 2 in the phone flags, and power-save
        // mode reads false.
        assertTrue(m.isPowerSaveMode());
        assertFalse(m.isSensorModeOn());
        shadowOf(lm()).setLocationEnabled(false);
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(256 | 512, m.getLocationPermissionFlags());
        assertEquals(16 | 32 | 64, m.getLocationSwitchFlags());
        assertEquals(2, m.getPhoneStateFlags() & 2);
        assertFalse(m.isPowerSaveMode());
    }

    @Test
    public void setters_areGated_andLogGoesToStorageDir() throws Exception {
        assertEquals("4.0.2.81-acme", m.getVersionName());
        File dir = Files.createTempDirectory("locsdk").toFile();
        m.setStorageDir(dir);
        // The logged text must appear in LocSdkLogger's log file after the storage folder is set.
        m.log("hello log");
        assertTrue(new String(Files.readAllBytes(LocSdkLogger.getLogFile().toPath())).contains("hello log"));
        // With locateModeAllowed off, setLocateMode is ignored and the mode stays HIGH_ACCURACY.
        // With it on, setServiceMode takes effect while the service is stopped. A change to 1
        // after a request has started the service leaves 0 in place, and NetworkLocator shows in
        // the center info.
        SdkConfig.getInstance().locateModeAllowed = false;
        m.setLocateMode(Config.LocateMode.SAVE_GPS_POWER);
        assertEquals(Config.LocateMode.HIGH_ACCURACY, Config.getLocateMode());
        SdkConfig.getInstance().locateModeAllowed = true;
        m.setServiceMode(0);
        assertEquals(0, LocationSettings.getServiceMode());
        m.requestLocationUpdates(new Rec(), option("biz"));
        idle();
        m.setServiceMode(1);
        assertEquals(0, LocationSettings.getServiceMode());
        assertTrue(m.getLocCenterInfo().contains("NetworkLocator"));
    }

    @Test
    public void lowConfidence_untilAFixArrives_andDriftCheckIsCached() {
        // With no fix yet the manager reports low confidence. One GPS fix clears it, and both
        // drift checks then report false.
        assertTrue(m.isLowConfidence());
        Rec rec = new Rec();
        m.requestLocationUpdates(rec, option("biz"));
        idle();
        feed(gps(52.52, 13.40));
        assertFalse(m.isLowConfidence());
        assertFalse(m.isDrifting());
        assertFalse(m.isDriftAndLowConfidence());
    }

    @Test
    public void recoveryInDegrade_replaysRequestsOnDegradeStrategy() {
        Rec rec = new Rec();
        m.requestLocationUpdates(rec, option("biz"));
        idle();
        // Recovery is posted to the ThreadDispatcher. DEGRADE with 100 ms stops the service at
        // once, and after the delay it runs again on DegradeStrategy. The listener registered
        // earlier still receives fixes.
        ThreadDispatcher.getInstance().post(() -> m.try2Recovery(LocRecoveryManager.RecoveryStrategy.DEGRADE, "test", 100));
        idle();
        assertFalse(m.isRunning());
        advance(200);
        assertTrue(m.isRunning());
        assertTrue(m.getLocCenterInfo().contains("DegradeStrategy"));
        feed(gps(52.52, 13.40));
        advance(1000);
        assertFalse(rec.locs.isEmpty());
    }

    @Test
    public void appComingToForeground_refreshesSettings() {
        // Starting any activity must move the settings' refresh time past the earlier reading.
        // advance(5) runs first so that the later reading can differ.
        long before = LocationSettings.getRefreshedAt();
        advance(5);
        Robolectric.buildActivity(Activity.class).create().start();
        assertTrue(LocationSettings.getRefreshedAt() > before);
    }
}
