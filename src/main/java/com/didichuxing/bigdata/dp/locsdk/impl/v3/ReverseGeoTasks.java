/*
 * Keeps one reverse-geocoded result for the current position and asks again only after enough
 * movement. Task.setCurrentLocation compares each location with the anchor of the last request,
 * moves the anchor, and posts a JSON POST to the network thread. A 200 answer is parsed with Gson
 * into the shared result, which getResult reads and setLastReverseGeo overwrites.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.GeoUtils;
import com.didichuxing.bigdata.dp.locsdk.LocSdkLogger;
import com.didichuxing.bigdata.dp.locsdk.http.HttpClient;
import com.google.gson.Gson;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/** Reverse geocoding of the current location. */
public class ReverseGeoTasks {
    public static final String URL = "https://map.example/v1/reverse_geo";

    /** Asks the server again once the position moved more than MIN_MOVE metres from the last geocoded one. */
    public static class Task {
        static final double MIN_MOVE = 500;
        private final Context context;
        private final int[] sources;
        private volatile ReverseGeoResult result;
        private volatile DIDILocation geocodedAt;

        public Task(Context context, int[] locationSources) {
            this.context = context;
            this.sources = locationSources;
        }

        public void setCurrentLocation(final DIDILocation loc) {
            DIDILocation g = geocodedAt;
            // The first location always passes because there is no anchor yet; after that, a point
            // 300 m from the anchor returns here and one 600 m away goes on.
            if (g != null && GeoUtils.calcDistance(g.getLongitude(), g.getLatitude(), loc.getLongitude(), loc.getLatitude()) < MIN_MOVE) {
                return;
            }
            // The anchor moves before the request is made, so a failed request is not repeated
            // until the position moves MIN_MOVE further.
            geocodedAt = loc;
            // Locale.ENGLISH keeps '.' as the decimal separator whatever the device locale, so
            // latitude 39.9 becomes 39.900000.
            final byte[] body = String.format(Locale.ENGLISH, "{\"lat\":%.6f,\"lng\":%.6f,\"coordinate\":%d}",
                    loc.getLatitude(), loc.getLongitude(), loc.getCoordinate()).getBytes(StandardCharsets.UTF_8);
            ThreadDispatcher.getNetworkThread().post(() -> {
                try {
                    HttpClient.HttpResponse r = HttpClient.post(URL, body);
                    // A non-200 answer or an exception leaves the previous result in place.
                    if (r.status == 200) result = new Gson().fromJson(r.body, ReverseGeoResult.class);
                } catch (Exception e) {
                    LocSdkLogger.info("reverse geo failed: " + e);
                }
            });
        }

        public ReverseGeoResult getResult() { return result; }

        public void setLastReverseGeo(ReverseGeoResult r, String caller) {
            LocSdkLogger.log("setLastReverseGeo by " + caller);
            result = r;
        }
    }
}
