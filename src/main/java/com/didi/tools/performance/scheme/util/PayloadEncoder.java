/*
 * Serialises the body map to a JSON string with one shared Gson instance, which Gson allows across
 * threads.
 */
package com.didi.tools.performance.scheme.util;

import com.google.gson.Gson;

import java.util.HashMap;

/** JSON body of the launch-time upload. */
public final class PayloadEncoder {
    private static final Gson GSON = new Gson();

    private PayloadEncoder() {
    }

    public static String encode(HashMap<String, Object> body) {
        return GSON.toJson(body);
    }
}
