package com.didichuxing.bigdata.dp.locsdk.http;

import com.didi.sdk.foundation.net.NetClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's HTTP client. Its URLs are redirected as the app's network layer redirects them (NetClient.resolveUrl):
 * to the server of the system property "driver.server.url" when it is set, keeping the path; otherwise as given.
 */
public class HttpClient {
    public static final String SERVER_PROPERTY = NetClient.SERVER_PROPERTY;
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    public static class HttpResponse {
        public int status;
        public String body = "";

        @Override
        public String toString() {
            return "HttpResponse{" + status + ", " + body + "}";
        }
    }

    public static String resolve(String url) {
        return NetClient.resolveUrl(url);
    }

    public static HttpResponse post(String url, byte[] body) throws IOException {
        Request req = new Request.Builder().url(resolve(url))
                .post(RequestBody.create(body, MediaType.get("application/octet-stream"))).build();
        try (Response r = client.newCall(req).execute()) {
            HttpResponse out = new HttpResponse();
            out.status = r.code();
            out.body = r.body() != null ? r.body().string() : "";
            return out;
        }
    }
}
