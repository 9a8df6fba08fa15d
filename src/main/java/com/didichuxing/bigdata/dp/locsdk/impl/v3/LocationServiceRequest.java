/*
 * Request body for the network location server, turned into JSON by Gson from the public fields,
 * whose names become the JSON keys.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.LocDataDef;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The DiDi NLP request: Wi-Fi list, cells, history lists and the system fixes. */
public class LocationServiceRequest {
    public long timestamp;
    public List<LocDataDef.LocWifiInfo> wifis = new ArrayList<>();
    public cell_info_t cell = new cell_info_t();
    public List<pre_gps_t> pre_gps = new ArrayList<>();
    public List<pre_didi_nlp_t> pre_didi_nlp = new ArrayList<>();
    public List<sys_nlp_t> sys_nlp = new ArrayList<>();
    public List<gps_info_t> locations = new ArrayList<>();
    /**
     * Left null unless a reference fix is set; Gson leaves a null field out of the JSON by
     * default.
     */
    public gps_info_t system_location;
    /**
     * Holds the ordinal of a ValidFlagEnum value, set in NlpRequester.getData.
     */
    public int valid_flag;

    public String toJson() { return new Gson().toJson(this); }

    public byte[] toBytes() { return toJson().getBytes(StandardCharsets.UTF_8); }
}
