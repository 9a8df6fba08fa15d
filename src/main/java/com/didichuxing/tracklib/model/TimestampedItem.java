package com.didichuxing.tracklib.model;

/** A sample taken at a time (ms since the epoch). */
public interface TimestampedItem {
    long getTimeStamp();
}
