/*
 * Posts a start-time result as JSON through OkHttp, gated by the values that the scheme handler
 * stored in prefs. A singleton holds the Android context, and setContext must run first because
 * both the handler and upload use it to open prefs. upload checks the enable flag. doUpload then
 * builds a body of job_id, version and the model, encodes it, and sends it asynchronously, only
 * logging the outcome.
 */
package com.didi.tools.performance.scheme;

import static com.didi.tools.performance.scheme.UploadConstants.LOG_TAG;
import static com.didi.tools.performance.scheme.UploadConstants.UPLOAD_URL;

import android.content.Context;

import com.didi.tools.performance.scheme.model.StartUploadModel;
import com.didi.tools.performance.scheme.util.PayloadEncoder;
import com.didi.tools.performance.scheme.util.TraceLogger;
import com.didi.tools.performance.scheme.util.UploadPrefs;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadManager {

    /**
     * Assigned by upload before doUpload runs. doUpload reads the job id and the versions from it.
     */
    private UploadPrefs prefs;
    private final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * The holder defers creation until the first getInstance call, and class initialisation
     * guarantees that only one instance is built.
     */
    private static class InstanceHolder {
        private static final UploadManager INSTANCE = new UploadManager();
    }

    private Context context;

    private UploadManager() {
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public static UploadManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    public void upload(final StartUploadModel model) {
        prefs = UploadPrefs.getInstance(context);
        // A missing flag reads as false, so uploads stay off until a request with flag=1 has been
        // handled.
        boolean shouldUpload = prefs.getBoolean("enable_upload_flag", false);
        if (!shouldUpload) {
            return;
        }
        doUpload(model);
    }


    private void doUpload(final StartUploadModel model){
        final TraceLogger traceLogger = TraceLogger.getInstance();
        traceLogger.log(LOG_TAG, "[doUpload] execute");
        OkHttpClient uploadclient = new OkHttpClient.Builder().build();
        HashMap<String, Object> body = new HashMap<>();

        // If no job id was stored, "0" is sent.
        String jobId = prefs.getString("job_id", "0");
        // The version is the app version followed by the build version in parentheses. For
        // example, 6.1.0 and 1234 give 6.1.0(1234). Missing values become empty, giving "()".
        String build = prefs.getString("app_version", "") + "(" + prefs.getString("build_version", "") + ")";
        body.put("job_id", jobId);
        body.put("data", model);
        body.put("version", build);
        final String uploadjson = PayloadEncoder.encode(body);
        traceLogger.log(LOG_TAG, "params [job_id] = " + jobId);
        traceLogger.log(LOG_TAG, "upload data" + uploadjson);

        RequestBody upload = RequestBody.create(JSON_MEDIA_TYPE, uploadjson);

        Request request = new Request.Builder()
                .url(com.didi.sdk.foundation.net.NetClient.resolveUrl(UPLOAD_URL))
                .post(upload)
                .build();
        Call call = uploadclient.newCall(request);
        // enqueue returns at once and the callbacks run on an OkHttp worker thread, so upload
        // never blocks the caller and returns no result.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                traceLogger.error(LOG_TAG, "upload fail ---> " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is closed because it is never read. isSuccessful only checks the status
                // code, which is still available after close.
                response.close();
                if (!response.isSuccessful()) {
                    traceLogger.error(LOG_TAG, "upload fail ---> HTTP " + response.code());
                    return;
                }
                traceLogger.log(LOG_TAG, "upload success ---> boot_info = " + model.toString());
            }
        });
    }
}
