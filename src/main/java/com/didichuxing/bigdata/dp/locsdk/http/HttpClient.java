package com.didichuxing.bigdata.dp.locsdk.http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's HTTP client. When the system property "driver.server.url" (scheme://host:port) is set, every URL
 * is sent to that server, keeping the path of the given URL; otherwise the given URL is kept.
 */
public class HttpClient {
    public static final String SERVER_PROPERTY = "driver.server.url";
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
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl given = HttpUrl.get(url);
        HttpUrl base = HttpUrl.get(server);
        return given.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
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
