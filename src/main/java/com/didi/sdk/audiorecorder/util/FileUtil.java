/*
 * Moves data between files, byte arrays and Base64 text, using Android's Base64 with DEFAULT
 * flags. Reading goes from readFileBytes into encodeBase64, and writing goes from decodeBase64
 * into writeBytesToFile, so readFileBase64 and decodeToFile are inverse paths for the same
 * content. Both directions copy through chunks of bufferSize bytes.
 */
package com.didi.sdk.audiorecorder.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    private static final int bufferSize = 1024;

    public static byte[] decodeBase64(String input) {
        return android.util.Base64.decode(input.getBytes(), android.util.Base64.DEFAULT);
    }

    public static String encodeBase64(byte[] input) {
        // DEFAULT output contains line breaks, so longer inputs give multi-line text, which
        // decodeBase64 accepts back.
        return new String(android.util.Base64.encode(input, android.util.Base64.DEFAULT));
    }

    public static String readFileBase64(String path) throws Exception{
        byte[] bytes = readFileBytes(path);
        return encodeBase64(bytes);
    }

    public static void decodeToFile(String path, String base64) throws Exception{
        byte[] bytes = decodeBase64(base64);
        writeBytesToFile(bytes, path);
    }

    public static byte[] readFileBytes(String path) throws Exception {
        byte[] ret = null;

        File file = new File(path);
        // A path that does not exist yields null instead of an exception.
        if (file.exists()) {
            FileInputStream is = new FileInputStream(file);

            ByteArrayOutputStream outs = new ByteArrayOutputStream(2048);
            byte[] cache = BufferPool.acquire(bufferSize);
            // When the pool hands out no buffer, the input stream is closed and null is returned,
            // which is the same result as a missing file.
            if (cache == null) {
                is.close();
                return null;
            }

            int nRead;
            while ((nRead = is.read(cache)) != -1) {
                outs.write(cache, 0, nRead);
                outs.flush();
            }

            outs.close();

            is.close();

            ret = outs.toByteArray();
        }

        return ret;
    }
    public static void writeBytesToFile (byte[] bytes, String path) throws  Exception{
        InputStream ins = new ByteArrayInputStream(bytes);

        File file = new File(path);
        // Parent folders are created first so that FileOutputStream can open a path inside a new
        // directory; FileOutputStream then truncates any existing file at that path.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        file.createNewFile();

        OutputStream outputStream = new FileOutputStream(file);
        byte[] buffer = new byte[bufferSize];
        int n;

        try {
            while ((n = ins.read(buffer)) != -1) {
                outputStream.write(buffer, 0, n);
                outputStream.flush();
            }
        } finally {
            outputStream.close();
        }
        ins.close();
    }
}
