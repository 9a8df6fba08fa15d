/*
 * Pairs a location listener with its update option and also carries a timestamp and the last
 * delivered location. Equality treats two requests as the same when they share a listener and the
 * same mode value, so collections of requests can find or replace an entry by listener and mode.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;

class LocationRequest {

    private long timestamp;

    private DIDILocationListener listener;

    private DIDILocation location;

    private DIDILocationUpdateOption option;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public LocationRequest(DIDILocationListener listener, DIDILocationUpdateOption option) {
        this.listener = listener;
        this.option = option;
    }

    public DIDILocationUpdateOption getOption() {
        return option;
    }

    public void setOption(DIDILocationUpdateOption option) {
        this.option = option;
    }

    public DIDILocationListener getListener() {
        return listener;
    }

    public void setListener(DIDILocationListener listener) {
        this.listener = listener;
    }

    public DIDILocation getLocation() {
        return location;
    }

    public void setLocation(DIDILocation location) {
        this.location = location;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test is false for null, so the separate null check changes nothing;
        // subclasses of LocationRequest also pass this check.
        if (o == null || !(o instanceof LocationRequest)) {
            return false;
        }

        // Only the listener and the option's mode value decide equality; timestamp and location
        // are ignored, and listener and option must be non-null here.
        if (listener.equals(((LocationRequest) o).getListener())
                && option.getMode().getValue() == ((LocationRequest) o).getOption().getMode().getValue()
        ) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The hash uses the listener alone, so it agrees with equals. Requests with the same
        // listener but different modes share a hash code while being unequal.
        return listener.hashCode();
    }
}
