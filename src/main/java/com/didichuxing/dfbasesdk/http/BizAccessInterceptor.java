/*
 * Signs each outgoing OkHttp request with the static credentials set through setAccess, which all
 * instances share. intercept reads both values once and refuses missing or empty ones. It then
 * adds the key, the current millisecond time and a hex HMAC signature as headers before passing
 * the request on.
 */
package com.didichuxing.dfbasesdk.http;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Business access of the df (face) SDK's gateway calls: adds the app key, the time and an HMAC-SHA256
 * signature of method, path and time made with the app secret. Without configured access the call is
 * refused.
 */
public class BizAccessInterceptor implements Interceptor {
    private static volatile String appKey;
    private static volatile String appSecret;

    public static void setAccess(String key, String secret) {
        appKey = key;
        appSecret = secret;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String key = appKey;
        String secret = appSecret;
        if (key == null || key.isEmpty() || secret == null || secret.isEmpty()) {
            throw new IOException("biz access not configured");
        }
        Request request = chain.request();
        String time = String.valueOf(System.currentTimeMillis());
        // Only the method, the encoded path and the time, joined by newlines, are signed, for
        // example "GET\n/a/b\n" followed by the time; the query string and the body are not
        // covered.
        String sign = sign(secret, request.method() + "\n" + request.url().encodedPath() + "\n" + time);
        // header replaces any header of the same name already on the request.
        return chain.proceed(request.newBuilder()
                .header("X-Biz-AppKey", key)
                .header("X-Biz-Timestamp", time)
                .header("X-Biz-Sign", sign)
                .build());
    }

    static String sign(String secret, String text) throws IOException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            // Each of the 32 MAC bytes becomes two lowercase hex digits, which gives a
            // 64-character signature.
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
