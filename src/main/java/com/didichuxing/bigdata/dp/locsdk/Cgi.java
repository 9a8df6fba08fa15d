/*
 * Gson-friendly record of one scanned cell, with string ids defaulting to "0" and a test for
 * whether two scans saw the same cell.
 */
package com.didichuxing.bigdata.dp.locsdk;

/** One scanned cell (Gson-serialisable). */
public class Cgi {
    public String mcc = "0", mnc_sid = "0";
    public long lac_nid, cid_bid, cid_bid_5g;
    public int type, sig, earfcn, rsrp, rsrq, pci, timeDiff, rssnr, csiRsrp, csiRsrq, csiSinr;
    /** Seconds. */
    public long detectedTs;

    /**
     * Radio type, area id, cell id, mcc and mnc must all match; signal fields and the 5G cell id
     * are ignored.
     */
    public boolean isSameCell(Cgi o) {
        return o != null && type == o.type && lac_nid == o.lac_nid && cid_bid == o.cid_bid
                && mcc.equals(o.mcc) && mnc_sid.equals(o.mnc_sid);
    }
}
