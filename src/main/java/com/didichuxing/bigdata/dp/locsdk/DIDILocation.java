/*
 * Builds the SDK's location value from platform fixes, raw trace records or cached GPS records,
 * shifting system-provider coordinates when coordinate type 1 (GCJ-02) is asked for. Each factory
 * fills the same private fields, derives an elapsed-realtime stamp and copies extras. The value
 * then travels as a Parcelable, and copy round-trips it through a Parcel. isValid and getType
 * classify a finished value by its position, time and provider string.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;
import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;
import com.didichuxing.geo.coordinate.CoordinateConverter;

/** The SDK's location value: position, accuracy, motion, provider/source, coordinate type, times and extras. */
public class DIDILocation implements Parcelable {
    public static final String INVALID_PROVIDER = "invalid";
    public static final String PROVIDER_GPS = "gps";
    public static final String PROVIDER_WIFI = "wifi";
    public static final String TYPE_GPS = "gps";
    public static final String TYPE_WIFI = "wifi";
    public static final String TYPE_NLP = "nlp";
    public static final String flpProvider = "flp";
    /** Coordinate types: 0 = WGS-84, 1 = GCJ-02. */
    public static final int COORDINATE_WGS84 = 0, COORDINATE_GCJ02 = 1;

    private double latitude, longitude, altitude;
    private float accuracy, speed, bearing;
    /**
     * Starts as "invalid", so a value no factory has filled fails isValid.
     */
    private String provider = INVALID_PROVIDER;
    private String source = "";
    private int coordinate;
    private long time, elapsedRealtime;
    private String orderId = "";
    private boolean expired;
    /**
     * Created empty so create can merge a fix's extras into it without a null check.
     */
    private Bundle extras = new Bundle();

    public DIDILocation() {
    }

    /**
     * Returns null for a null fix; a non-null provider overrides the fix's own provider name, and
     * source is set equal to it.
     */
    public static DIDILocation create(Location loc, String provider, int coordinate, long time) {
        if (loc == null) return null;
        DIDILocation d = new DIDILocation();
        d.latitude = loc.getLatitude();
        d.longitude = loc.getLongitude();
        // Only fixes named by the platform providers are shifted; a fix from any other provider
        // keeps its latitude and longitude as given.
        if (coordinate == COORDINATE_GCJ02 && isSystemProvider(loc.getProvider())) {
            // Arguments go longitude first, and the result is read as longitude at index 0 and
            // latitude at index 1.
            double[] c = CoordinateConverter.convert(d.longitude, d.latitude, loc.getAltitude());
            d.longitude = c[0];
            d.latitude = c[1];
        }
        d.altitude = loc.getAltitude();
        d.accuracy = loc.getAccuracy();
        d.speed = loc.getSpeed();
        d.bearing = loc.getBearing();
        d.provider = provider != null ? provider : loc.getProvider();
        d.source = d.provider;
        d.coordinate = coordinate;
        d.time = time;
        // The platform stamp is in nanoseconds and is divided down to milliseconds.
        long er = loc.getElapsedRealtimeNanos() / 1000000L;
        // With no elapsed stamp on the fix, it is back-dated by the fix's age: elapsed now 50,000
        // and a wall clock 2,000 ms past time give 48,000.
        d.elapsedRealtime = er > 0 ? er : SystemClock.elapsedRealtime() - (System.currentTimeMillis() - time);
        if (loc.getExtras() != null) d.extras.putAll(loc.getExtras());
        return d;
    }

    /** System providers give WGS-84; GCJ-02 is asked for by coordinate type 1. */
    private static boolean isSystemProvider(String p) {
        return "gps".equals(p) || "network".equals(p) || "fused".equals(p) || "passive".equals(p);
    }

    public static DIDILocation fromLocation(Location loc, String provider, int coordinate, long time) {
        return create(loc, provider, coordinate, time);
    }

    public static DIDILocation create(Location loc) {
        return loc == null ? null : create(loc, loc.getProvider(), COORDINATE_WGS84, loc.getTime());
    }

    /**
     * The trace source's enum name becomes both provider and source, and the fix time comes from
     * the raw record, not from the platform fix.
     */
    public static DIDILocation create(RawLocation raw, ETraceSource source, int coordinate) {
        if (raw == null || raw.getLocation() == null) return null;
        DIDILocation d = create(raw.getLocation(), source.name(), coordinate, raw.getTime());
        d.source = source.name();
        return d;
    }

    /**
     * An NlpLocation is passed here as a RawLocation, so the same null checks and naming apply.
     */
    public static DIDILocation fromNlp(NlpLocation nlp, ETraceSource source, int coordinate) {
        return create(nlp, source, coordinate);
    }

    /** A fix rebuilt from a cached gps_info_t; ts is wall-clock ms, elapsed time is derived from it. */
    public static DIDILocation fromGpsInfo(double lon, double lat, double dir, double acy, int coordinate, double spd, long ts) {
        DIDILocation d = new DIDILocation();
        d.longitude = lon;
        d.latitude = lat;
        d.bearing = (float) dir;
        d.accuracy = (float) acy;
        d.coordinate = coordinate;
        d.speed = (float) spd;
        d.time = ts;
        d.provider = PROVIDER_GPS;
        // Uses the same back-dating as create, since a cached record carries no elapsed stamp of
        // its own.
        d.elapsedRealtime = SystemClock.elapsedRealtime() - (System.currentTimeMillis() - ts);
        return d;
    }

    /**
     * Writes to a pooled Parcel, rewinds it to 0 and reads it back through CREATOR, so the copy
     * holds every parceled field including extras and orderId; the Parcel is recycled afterwards.
     */
    public static DIDILocation copy(DIDILocation o) {
        if (o == null) return null;
        Parcel p = Parcel.obtain();
        o.writeToParcel(p, 0);
        p.setDataPosition(0);
        DIDILocation d = CREATOR.createFromParcel(p);
        p.recycle();
        return d;
    }

    public static DIDILocation copyOf(DIDILocation o) {
        return copy(o);
    }

    /**
     * Rejects an unfilled provider, a non-positive time, out-of-range coordinates and the exact
     * point (0, 0); for example latitude 91, or a fix at 0,0 with a valid time, both fail.
     */
    public boolean isValid() {
        return !INVALID_PROVIDER.equals(provider) && time > 0
                && Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180 && !(latitude == 0 && longitude == 0);
    }

    public DidiWifiLocation toWifiLocation() {
        return new DidiWifiLocation(longitude, latitude, accuracy, time, elapsedRealtime, coordinate);
    }

    /** Provider type code for identity checks: 1 gps, 2 wifi, 3 nlp, 4 flp, 0 other. */
    public int getType() {
        // PROVIDER_GPS and TYPE_GPS share the string "gps", so a value built by fromGpsInfo maps
        // to 1.
        switch (provider) {
            case TYPE_GPS: return 1;
            case TYPE_WIFI: return 2;
            case TYPE_NLP: return 3;
            case flpProvider: return 4;
            default: return 0;
        }
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public double getAltitude() { return altitude; }
    public float getAccuracy() { return accuracy; }
    public float getSpeed() { return speed; }
    public float getBearing() { return bearing; }
    public float getDirection() { return bearing; }
    public String getProvider() { return provider; }
    public String getSource() { return source; }
    public int getCoordinate() { return coordinate; }
    public long getTime() { return time; }
    public long getLocationTime() { return time; }
    public long getTimestamp() { return time; }
    public long getElapsedRealtime() { return elapsedRealtime; }
    public String getOrderId() { return orderId; }
    public Bundle getExtras() { return extras; }
    public boolean isExpired() { return expired; }
    public void setExpired(boolean expired) { this.expired = expired; }
    public void setProvider(String provider) { this.provider = provider; }
    public void setOrderId(String orderId) { this.orderId = orderId; }

    @Override
    public String toString() {
        return "DIDILocation{" + provider + "," + latitude + "," + longitude + ",acc=" + accuracy + ",t=" + time + ",c=" + coordinate + "}";
    }

    @Override public int describeContents() { return 0; }

    /**
     * Field order here is a contract with createFromParcel; a new field must be written and read
     * at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeDouble(latitude); p.writeDouble(longitude); p.writeDouble(altitude);
        p.writeFloat(accuracy); p.writeFloat(speed); p.writeFloat(bearing);
        p.writeString(provider); p.writeString(source); p.writeInt(coordinate);
        p.writeLong(time); p.writeLong(elapsedRealtime); p.writeString(orderId);
        p.writeInt(expired ? 1 : 0); p.writeBundle(extras);
    }

    public static final Creator<DIDILocation> CREATOR = new Creator<DIDILocation>() {
        @Override
        public DIDILocation createFromParcel(Parcel p) {
            DIDILocation d = new DIDILocation();
            d.latitude = p.readDouble(); d.longitude = p.readDouble(); d.altitude = p.readDouble();
            d.accuracy = p.readFloat(); d.speed = p.readFloat(); d.bearing = p.readFloat();
            d.provider = p.readString(); d.source = p.readString(); d.coordinate = p.readInt();
            d.time = p.readLong(); d.elapsedRealtime = p.readLong(); d.orderId = p.readString();
            // The bundle is read with this class's loader so that parcelable values inside extras
            // can be restored.
            d.expired = p.readInt() == 1; d.extras = p.readBundle(DIDILocation.class.getClassLoader());
            return d;
        }

        @Override public DIDILocation[] newArray(int n) { return new DIDILocation[n]; }
    };
}
