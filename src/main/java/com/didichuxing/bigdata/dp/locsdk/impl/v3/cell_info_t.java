/*
 * Holds the serving cell's identifiers, type and signal plus a neighbour list that starts empty,
 * so Gson writes [] instead of leaving it out.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/** The serving cell and its neighbours. */
public class cell_info_t {
    public long mcc, mnc_sid, lac_nid, cellid_bsid;
    public int type, rssi;
    public List<pre_cells_t> neighcells = new ArrayList<>();

    public String toJson() { return new Gson().toJson(this); }
}
