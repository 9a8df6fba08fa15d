package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/** A previous GPS fix (history entry of the NLP request). */
public class pre_gps_t {
    public double lon, lat;
    public double acy, dir, spd;
    public int sat_num;
    public long ts, dt;
}
