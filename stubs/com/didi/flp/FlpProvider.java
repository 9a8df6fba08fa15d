// Stand-in for the FLP fusion core (com.didi.flp.FlpProvider; native in the maker's FLP library). It passes fixes
// through: each GPS fix is given out as an FLPLocation ("gps"); at most every NET_INTERVAL_MS it asks the app for
// network fixes, and gives the best one out ("network") while GPS is older than GPS_STALE_MS. Tunnel state:
// 2 when GPS stopped for GPS_STALE_MS after a moving fix, else 1.
package com.didi.flp;

import android.content.Context;
import android.location.Location;
import android.os.SystemClock;

import com.ddtaxi.common.tracesdk.TraceSdk;
import com.didi.flp.data_structure.FLPLocation;
import com.didi.flp.data_structure.NetLocation;
import com.didi.flp.net.FlpCallback;
import com.didi.flp.net.FlpLocationListener;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;

import java.util.List;

public class FlpProvider {
    public static final long NET_INTERVAL_MS = 10000L, GPS_STALE_MS = 5000L;
    private static FlpProvider instance;
    private FlpListener listener;
    private FlpLogCallback log;
    private FlpLocationListener netListener;
    private volatile boolean started;
    private volatile long lastGpsAt = -1, lastNetAskAt = -1;
    private volatile Location lastGps;
    private volatile int orderState = Integer.MIN_VALUE, permissions, sensorState, naviStopInfo;
    private volatile DidiWifiLocation wifi;

    public static synchronized FlpProvider getInstance(Context context) {
        if (instance == null) instance = new FlpProvider();
        return instance;
    }

    public void setLogCallback(FlpLogCallback cb) { log = cb; }
    public void setListener(FlpListener l) { listener = l; }
    public void setTracer(TraceSdk tracer) { }

    public void setLocationUpdateListener(FlpLocationListener l) {
        netListener = l;
        l.setCallback(new FlpCallback() {
            @Override
            public void onLocations(long time, List<NetLocation> list) { onNet(list); }

            @Override
            public void onError(int code) {
                if (log != null) log.onDebug("network fix error " + code);
            }
        });
    }

    private volatile int state;

    public void start() {
        started = true;
        state = 2;
        lastGpsAt = -1;
        lastNetAskAt = -1;
        lastGps = null;
    }

    public void stop() {
        started = false;
        state = 0;
    }

    /** 0 disabled, 1 error/paused (as set by the app), 2 enabled. */
    public int getState() { return state; }

    public void setState(int s) { state = s; }

    public int getTunnelState() {
        Location g = lastGps;
        return g != null && g.getSpeed() > 1f && SystemClock.elapsedRealtime() - lastGpsAt > GPS_STALE_MS ? 2 : 1;
    }

    public void setGpsTimes(long elapsed, long utc) { }
    public void setSensorState(int s) { sensorState = s; }
    public void setPermissions(int flags) { permissions = flags; }
    public int getPermissions() { return permissions; }
    public void setGpsStatus(long satellites, String pvt) { }
    public void setBluetoothLocation(Location l) { setLocation(l); }
    public void setOrderState(int state, String orderId, String info) { orderState = state; }
    public int getOrderState() { return orderState; }
    public void setNaviStopInfo(int info) { naviStopInfo = info; }
    public int getNaviStopInfo() { return naviStopInfo; }
    public void setWifiLocation(DidiWifiLocation w) { wifi = w; }
    public DidiWifiLocation getWifiLocation() { return wifi; }

    public void setLocation(Location l) {
        if (!started || l == null) return;
        long now = SystemClock.elapsedRealtime();
        lastGps = l;
        lastGpsAt = now;
        if (listener != null) listener.onFlpLocation(new FLPLocation(l, "gps"));
        if (netListener != null && (lastNetAskAt < 0 || now - lastNetAskAt >= NET_INTERVAL_MS)) {
            lastNetAskAt = now;
            netListener.onLocation(l.getTime(), l);
        }
    }

    private void onNet(List<NetLocation> list) {
        if (!started || list.isEmpty() || listener == null) return;
        if (lastGpsAt >= 0 && SystemClock.elapsedRealtime() - lastGpsAt < GPS_STALE_MS) return;
        NetLocation best = list.get(0);
        for (NetLocation n : list) if (n.getConfidence() > best.getConfidence()) best = n;
        Location l = new Location("network");
        l.setLatitude(best.getLat());
        l.setLongitude(best.getLon());
        l.setAccuracy(best.getAccuracy());
        l.setTime(best.getTimeStamp());
        listener.onFlpLocation(new FLPLocation(l, "network"));
    }
}
