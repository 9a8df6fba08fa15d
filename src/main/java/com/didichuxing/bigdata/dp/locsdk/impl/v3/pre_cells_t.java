package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/** A previous cell (history entry of the NLP request). */
public class pre_cells_t {
    public long mcc, mnc_sid, lac_nid, cellid_bsid, cid5g;
    public int type, rssi, earfcn, rsrp, rsrq, pci, timeDiff, rssnr, csiRsrp, csiRsrq, csiSinr;
    public long dt;
}
