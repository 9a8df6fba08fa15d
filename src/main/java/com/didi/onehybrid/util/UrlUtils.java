package com.didi.onehybrid.util;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

public final class UrlUtils {
    private UrlUtils() {}

    /** (the URL before '?', its query without the fragment); the query is "" when there is none. */
    public static Pair<String, String> splitUrl(String url) {
        String noFragment = url.contains("#") ? url.substring(0, url.indexOf('#')) : url;
        int q = noFragment.indexOf('?');
        return q < 0 ? new Pair<>(noFragment, "") : new Pair<>(noFragment.substring(0, q), noFragment.substring(q + 1));
    }

    /** Decoded key/value pairs of a query string; a key without '=' maps to "". */
    public static Map<String, String> parseParams(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String part : query.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String key = eq < 0 ? part : part.substring(0, eq);
            params.put(Uri.decode(key), eq < 0 ? "" : Uri.decode(part.substring(eq + 1)));
        }
        return params;
    }
}
