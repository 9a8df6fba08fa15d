/*
 * Helpers shared by the location tests, used through static import. fresh() is the usual starting
 * point: it grants permissions, turns providers on, retires any running manager, clears singletons
 * and last-fix fields through reflection, and returns a new manager. After that, idle() and
 * advance() drive the SDK, network and main loopers that the code under test posts to, and gps()
 * with feed() push synthetic fixes through the shadow LocationManager.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocSdkManager;
import com.didichuxing.bigdata.dp.locsdk.LocationError;
import com.didichuxing.bigdata.dp.locsdk.LocationListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Shared set-up of the location tests: permissions, providers, a fresh SDK instance, looper idling, fixes. */
final class LocTest {
    static Application app() { return RuntimeEnvironment.getApplication(); }

    static LocationManager lm() { return app().getSystemService(LocationManager.class); }

    /** Grants location, turns providers on and gives a fresh SDK (the app's own start is stopped first). */
    static DIDILocationManager fresh() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        shadowOf(lm()).setLocationEnabled(true);
        shadowOf(lm()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Runs what the permission and provider changes queued before the old instance is looked
        // at.
        idle();
        // The singleton field is read and later nulled by reflection, so getInstance at the end
        // builds a new manager instead of returning one left by an earlier test.
        Field f = DIDILocationManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        DIDILocationManager old = (DIDILocationManager) f.get(null);
        // Only a running instance needs its requests taken back; idling afterwards lets that work
        // finish before the field is cleared.
        if (old != null && old.isRunning()) {
            old.takeRequestsAsync();
            idle();
        }
        f.set(null, null);
        resetStatics();
        return DIDILocationManager.getInstance(app());
    }

    /** The process-wide state that a new process would not have. */
    static void resetStatics() throws Exception {
        setStatic(JammerDetector.class, "instance", null);
        // The nested holder class is found by its binary name, the outer name plus
        // $InstanceHolder, and its INSTANCE field gets an object built through the private no-arg
        // constructor.
        setStatic(Class.forName(LocationStore.class.getName() + "$InstanceHolder"), "INSTANCE", newOf(LocationStore.class));
        setStatic(Class.forName(LocationServiceImpl.class.getName() + "$SingletonHolder"), "INSTANCE", newOf(LocationServiceImpl.class));
        // Both last-fix fields are cleared so a fix from an earlier test can't carry into the next
        // one.
        LocSdkManager.getInstance().setLastLocation(null);
        LocationJumpUploader.lastLocation = null;
    }

    /**
     * Works on private fields thanks to setAccessible; the null receiver means the field must be
     * static.
     */
    static void setStatic(Class<?> c, String name, Object v) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, v);
    }

    /**
     * Calls the no-arg constructor even when it is private; throws NoSuchMethodException if the
     * class has none.
     */
    static <T> T newOf(Class<T> c) throws Exception {
        java.lang.reflect.Constructor<T> k = c.getDeclaredConstructor();
        k.setAccessible(true);
        return k.newInstance();
    }

    /** Runs what is due on the SDK, network and main threads. */
    static void idle() {
        // Makes four rounds over the three loopers, because a task run on one looper can post to
        // another that was already idled in the same round; each further round picks such work up.
        for (int i = 0; i < 4; i++) {
            shadowOf(ThreadDispatcher.getInstance().getLooper()).idle();
            shadowOf(ThreadDispatcher.getNetworkThread().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Moves the clock on and runs what became due. */
    static void advance(long ms) {
        // idleFor moves the shared Robolectric clock forward and runs what became due on the SDK
        // looper; the idle() after it flushes whatever that posted to the other loopers.
        shadowOf(ThreadDispatcher.getInstance().getLooper()).idleFor(Duration.ofMillis(ms));
        idle();
    }

    static Location gps(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // Accuracy is 5 m, and the wall time and elapsed realtime come from the current clocks, so
        // the fix reads as new.
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    static void feed(Location l) {
        // Delivers the fix to the listeners registered on the shadow LocationManager, then idles
        // so the SDK processes it.
        shadowOf(lm()).simulateLocation(l);
        idle();
    }

    static void wifiVisible() {
        // A single access point, RSSI -50 at frequency 2412, gives a non-empty wifi list.
        shadowOf(app().getSystemService(WifiManager.class)).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("ap", "aa:bb:cc:dd:ee:ff", "", -50, 2412)));
    }

    /** Records what a LocationListener gets. */
    static class Rec implements LocationListener {
        final List<DIDILocation> locs = new ArrayList<>();
        final List<Integer> errors = new ArrayList<>();

        @Override public void onLocationChanged(DIDILocation location) { locs.add(location); }
        /**
         * Only the error code is kept; the LocationError object is dropped.
         */
        @Override public void onLocationError(int code, LocationError error) { errors.add(code); }
        @Override public void onStatusUpdate(String s, int i, String d) { }
    }
}
