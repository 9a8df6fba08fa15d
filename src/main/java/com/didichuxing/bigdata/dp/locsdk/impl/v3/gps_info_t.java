package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.google.gson.Gson;

/** A stored fix (order POI, Wi-Fi fix, drift point, valid point, upload payload). */
public class gps_info_t {
    public double lon, lat;
    public double acy, dir, spd;
    public long ts;
    public int coordinate;

    public String toJson() { return new Gson().toJson(this); }

    public String toLogString() { return lon + "," + lat + "," + acy + "," + ts; }
}
