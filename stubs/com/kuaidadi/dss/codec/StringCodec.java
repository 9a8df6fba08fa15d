// Stand-in for the kuaidadi DSS codec library (com.kuaidadi.dss.codec), which isn't served:
// a reversible encoding of strings for storage (Base64 of UTF-8 here).
package com.kuaidadi.dss.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class StringCodec {
    public static String encode(String plain) {
        if (plain == null) return null;
        return Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String encoded) {
        if (encoded == null) return null;
        return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
