/*
 * Converts fixes to trace points and posts them as JSON batches of ten to the trace endpoint on
 * the upload executor.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocSdkLogger;
import com.didichuxing.bigdata.dp.locsdk.http.HttpClient;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Location trace upload. */
public class LocationUploader {
    public static final String TRACE_URL = "https://map.example/v1/loc_trace";

    /** Collects distinct fixes and posts them in batches of BATCH on the upload thread. */
    public static class UploadTask {
        /**
         * The tenth pending point triggers a send; fewer stay in the list.
         */
        static final int BATCH = 10;
        private final Context context;
        /**
         * Guarded by its own lock, since uploadLocation may be called from several threads.
         */
        private final List<gps_info_t> pending = new ArrayList<>();

        public UploadTask(Context context) { this.context = context; }

        public void uploadLocation(DIDILocation loc) {
            // Unlike NlpLocator's conversion, bearing and speed are included.
            gps_info_t g = new gps_info_t();
            g.lon = loc.getLongitude();
            g.lat = loc.getLatitude();
            g.acy = loc.getAccuracy();
            g.dir = loc.getBearing();
            g.spd = loc.getSpeed();
            g.ts = loc.getTime();
            g.coordinate = loc.getCoordinate();
            final List<gps_info_t> batch;
            synchronized (pending) {
                pending.add(g);
                // Below the batch size the point is only queued; at ten the list is copied and
                // emptied inside the lock so each point is sent once.
                if (pending.size() < BATCH) return;
                batch = new ArrayList<>(pending);
                pending.clear();
            }
            // Serialising and posting happen outside the lock, so a slow upload does not block
            // callers adding points.
            final byte[] body = new Gson().toJson(batch).getBytes(StandardCharsets.UTF_8);
            ThreadDispatcher.getUploadExecutor().execute(() -> {
                try {
                    HttpClient.post(TRACE_URL, body);
                } catch (Exception e) {
                    // A failed post is only logged; its batch is not re-queued.
                    LocSdkLogger.info("trace upload failed: " + e);
                }
            });
        }
    }
}
