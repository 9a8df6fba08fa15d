/*
 * A plain holder for one network fix: its time stamp, accuracy, confidence and coordinates. Each
 * field has a getter and a setter, and numbers read as zero until they are set.
 */
package com.didi.flp.data_structure;

/** A network fix fed into FLP (GCJ-02). */
public class NetLocation {
    private long timeStamp;
    private int accuracy;
    private double confidence, lat, lon;

    public long getTimeStamp() { return timeStamp; }
    public void setTimeStamp(long t) { timeStamp = t; }
    public int getAccuracy() { return accuracy; }
    public void setAccuracy(int a) { accuracy = a; }
    public double getConfidence() { return confidence; }
    public void setConfidence(double c) { confidence = c; }
    public double getLat() { return lat; }
    public void setLat(double v) { lat = v; }
    public double getLon() { return lon; }
    public void setLon(double v) { lon = v; }
}
