/*
 * Holds one earlier NLP answer: its position, accuracy, confidence, elapsed time, type fields and
 * timestamps.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/** A previous DiDi NLP answer (history entry of the NLP request). */
public class pre_didi_nlp_t {
    public double lon, lat;
    public int acy;
    public double conf;
    public long elapse_time;
    public int type;
    public int re_type;
    public long ts, dt;

    /**
     * Sets every field except dt, which stays 0 until it is assigned directly.
     */
    public pre_didi_nlp_t(double lon, double lat, int acy, double conf, long elapse_time, int type, int re_type, long ts) {
        this.lon = lon;
        this.lat = lat;
        this.acy = acy;
        this.conf = conf;
        this.elapse_time = elapse_time;
        this.type = type;
        this.re_type = re_type;
        this.ts = ts;
    }
}
