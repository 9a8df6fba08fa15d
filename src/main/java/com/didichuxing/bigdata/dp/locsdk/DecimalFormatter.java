/*
 * Formats doubles with a fixed number of decimals and prepares upload bytes by gzipping them and
 * optionally Base64-encoding them. Null bytes give null at each step, and a failed gzip write also
 * gives null.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

/** Number formatting, gzip compression and Base64 encoding for uploads. */
public class DecimalFormatter {
    public static String format(double v, int digits) {
        // Locale.ENGLISH keeps '.' as the separator whatever the device locale; format(1.23456, 3)
        // gives "1.235".
        return String.format(Locale.ENGLISH, "%." + digits + "f", v);
    }

    public static byte[] compress(byte[] data) {
        if (data == null) return null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
            gz.write(data);
        } catch (IOException e) {
            return null;
        }
        // Read after the try block, so the stream is already closed and the gzip trailer is in the
        // buffer.
        return bos.toByteArray();
    }

    /** compress, then Base64 when encode is true. */
    public static byte[] compress(byte[] data, boolean encode) {
        byte[] c = compress(data);
        return encode ? encode(c) : c;
    }

    public static byte[] encode(byte[] data) {
        return data == null ? null : Base64.encode(data, Base64.NO_WRAP);
    }

    /** Base64 (url-safe when urlSafe is true). */
    public static byte[] encode(byte[] data, boolean urlSafe) {
        return data == null ? null : Base64.encode(data, Base64.NO_WRAP | (urlSafe ? Base64.URL_SAFE : 0));
    }
}
