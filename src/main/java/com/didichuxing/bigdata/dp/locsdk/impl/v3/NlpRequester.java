/*
 * Builds the network location request once per instance from the Wi-Fi list, the current cells
 * (rescanned when older than 10 s) and the cached GPS, network and cell history, then sends it as
 * JSON over HTTP. report turns the answer into the highest-confidence GCJ-02 Wi-Fi fix or an error
 * code in the caller's LocationCallback and feeds successful answers back into the cache.
 * setLocation and addLocation modify the same cached request, so they take effect only when called
 * before report on the same instance.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;

import com.didichuxing.bigdata.dp.locsdk.Cgi;
import com.didichuxing.bigdata.dp.locsdk.CellScanner;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocSdkLogger;
import com.didichuxing.bigdata.dp.locsdk.LocationCallback;
import com.didichuxing.bigdata.dp.locsdk.LocationError;
import com.didichuxing.bigdata.dp.locsdk.http.HttpClient;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

/** Builds the DiDi NLP request from the device's Wi-Fi and cells and the cached history, and sends it. */
public class NlpRequester {
    public static final String NLP_URL = "https://map.example/v1/nlp_locate";
    protected final Context context;
    /**
     * Built lazily by getData and reused for the life of the instance.
     */
    private LocationServiceRequest request;

    public NlpRequester(Context context) { this.context = context.getApplicationContext(); }

    public LocationServiceRequest getData() {
        if (request != null) return request;
        LocationServiceRequest r = new LocationServiceRequest();
        r.timestamp = System.currentTimeMillis();
        r.wifis = WifiManagerWrapper.getInstance().getWifiList(true);
        CellScanner scanner = CellInfoProvider.getInstance(context);
        // Cell data older than 10 s is refreshed before it is read.
        if (scanner.isExpired(10000L)) {
            scanner.update();
            scanner.prepare();
        }
        fillCellInfo(context, scanner, r.cell, true);
        r.pre_gps = LocCacheManager.getInstance().getPreGpsList(true);
        r.pre_didi_nlp = LocCacheManager.getInstance().getPreDidiNlpList(true);
        r.sys_nlp = LocCacheManager.getInstance().getSysNlpList(true);
        // The serving cell counts only when its id is non-zero, which it is not when no cell was
        // scanned.
        boolean wifi = !r.wifis.isEmpty(), cell = r.cell.cellid_bsid != 0;
        // Three Wi-Fi networks and cell id 0 give wifi; both present give mixed; neither gives
        // invalid, which NlpLocator does not send.
        r.valid_flag = (wifi && cell ? ValidFlagEnum.mixed : wifi ? ValidFlagEnum.wifi
                : cell ? ValidFlagEnum.cell : ValidFlagEnum.invalid).ordinal();
        request = r;
        return r;
    }

    public LocationServiceRequest getLocateRequest() { return getData(); }

    public static void fillCellInfo(Context ctx, CellScanner scanner, cell_info_t out, boolean withHistory) {
        List<Cgi> cells = scanner.getCells();
        for (int i = 0; i < cells.size(); i++) {
            Cgi c = cells.get(i);
            // The first cell is the serving cell; the rest go to the neighbour list.
            if (i == 0) {
                out.mcc = parse(c.mcc);
                out.mnc_sid = parse(c.mnc_sid);
                out.lac_nid = c.lac_nid;
                out.cellid_bsid = c.cid_bid;
                out.type = c.type;
                out.rssi = c.sig;
            } else {
                pre_cells_t n = new pre_cells_t();
                n.mcc = parse(c.mcc);
                n.mnc_sid = parse(c.mnc_sid);
                n.lac_nid = c.lac_nid;
                n.cellid_bsid = c.cid_bid;
                n.type = c.type;
                n.rssi = c.sig;
                out.neighcells.add(n);
            }
        }
        // Cached cells are appended after the scanned neighbours.
        if (withHistory) out.neighcells.addAll(LocCacheManager.getInstance().getCellList(true));
    }

    /**
     * A null or non-numeric code parses to 0.
     */
    private static long parse(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setLocation(Location system) {
        // Stored with coordinate 0, unlike addLocation, which takes the caller's value.
        if (system != null) getData().system_location = toInfo(system, 0);
    }

    public void addLocation(Location loc, int coordinate) {
        if (loc != null) getData().locations.add(toInfo(loc, coordinate));
    }

    private static gps_info_t toInfo(Location l, int coordinate) {
        gps_info_t g = new gps_info_t();
        g.lon = l.getLongitude();
        g.lat = l.getLatitude();
        g.acy = l.getAccuracy();
        g.dir = l.getBearing();
        g.spd = l.getSpeed();
        g.ts = l.getTime();
        g.coordinate = coordinate;
        return g;
    }

    public HttpClient.HttpResponse request(byte[] body) throws IOException {
        return HttpClient.post(NLP_URL, body);
    }

    /** Sends the request; fills the callback (status, cost, best fix or error) and returns the answer, or null. */
    public LocationServiceResponse report(LocationCallback cb) {
        long t0 = System.currentTimeMillis();
        LocationServiceResponse resp = null;
        try {
            HttpClient.HttpResponse r = request(getData().toBytes());
            // The HTTP status is recorded even when the body is not parsed.
            cb.status = r.status;
            // Any status but 200 leaves resp null, which ends as error 1000.
            if (r.status == 200) resp = new Gson().fromJson(r.body, LocationServiceResponse.class);
        } catch (IOException | RuntimeException e) {
            LocSdkLogger.info("nlp request failed: " + e);
            // Network or parse failure gives 301, which the check below keeps.
            cb.error = new LocationError(301);
        }
        // Measured whether the call succeeded or not.
        cb.costMs = System.currentTimeMillis() - t0;
        if (resp != null && resp.ret_code == 0 && resp.locations != null && !resp.locations.isEmpty()) {
            LocCacheManager.getInstance().addNlpResponse(resp, cb.costMs);
            location_info_t best = resp.locations.get(0);
            // Strict comparison keeps the earliest of equal scores: confidences 0.6, 0.9, 0.9 pick
            // the second entry.
            for (location_info_t i : resp.locations) if (i.confidence > best.confidence) best = i;
            Location l = new Location(DIDILocation.PROVIDER_WIFI);
            l.setLatitude(best.lat_gcj);
            l.setLongitude(best.lon_gcj);
            l.setAccuracy(best.accuracy);
            // The fix is stamped with the time the answer was received, not a server time.
            l.setTime(System.currentTimeMillis());
            cb.location = DIDILocation.create(l, DIDILocation.PROVIDER_WIFI, DIDILocation.COORDINATE_GCJ02, l.getTime());
        } else if (cb.error == null) {
            // 1000 when no answer was parsed, 103 when the server answered without a usable
            // location.
            cb.error = new LocationError(resp == null ? 1000 : 103);
        }
        return resp;
    }
}
