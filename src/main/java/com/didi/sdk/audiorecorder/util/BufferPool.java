package com.didi.sdk.audiorecorder.util;

/**
 * Byte buffers reused per thread: a thread gets back the buffer it had last time when it is big
 * enough. Null when no buffer can be had (out of memory or a negative size).
 */
class BufferPool {
    private static final ThreadLocal<byte[]> CACHE = new ThreadLocal<>();

    static byte[] acquire(int size) {
        if (size < 0) return null;
        byte[] buf = CACHE.get();
        if (buf != null && buf.length >= size) return buf;
        try {
            buf = new byte[size];
        } catch (OutOfMemoryError e) {
            return null;
        }
        CACHE.set(buf);
        return buf;
    }
}
