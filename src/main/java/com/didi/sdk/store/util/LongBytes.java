/*
 * Converts a long to and from its eight big-endian bytes through one shared static buffer.
 */
package com.didi.sdk.store.util;

import java.nio.ByteBuffer;

public class LongBytes {
    private static ByteBuffer buffer = ByteBuffer.allocate(8);

    public static byte[] toBytes(long t) {
        buffer.putLong(0, t);
        // Returns the buffer's own backing array, so the next call overwrites it.
        return buffer.array();
    }

    public static long toLong(byte[] bs) {
        buffer.clear();
        buffer.put(bs, 0, bs.length);
        buffer.flip();//need flip
        return buffer.getLong();
    }
}
