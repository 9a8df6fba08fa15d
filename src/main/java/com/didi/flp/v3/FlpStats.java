package com.didi.flp.v3;

/** Counters of single network locate requests. */
public class FlpStats {
    private static volatile int resets;

    public static void reset() { resets++; }

    public static int getResets() { return resets; }
}
