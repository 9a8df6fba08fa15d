package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/** One location of the NLP server's answer (GCJ-02). */
public class location_info_t {
    public double lon_gcj, lat_gcj;
    public int accuracy;
    public double confidence;
    public int re_type;
}
