/*
 * update asks TelephonyManager for all visible cells and turns the LTE and GSM entries into Cgi
 * records, skipping other kinds. It hands the first record to LocCacheManager and keeps the list
 * with its scan time. prepare copies that list into the volatile cells field, which getCells
 * returns, so readers see the last prepared snapshot rather than a scan in progress. isExpired
 * tells callers when a new scan is due.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.TelephonyManager;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.LocCacheManager;

import java.util.ArrayList;
import java.util.List;

/** Reads the visible cells from TelephonyManager; update() scans, prepare() publishes the scan. */
public class CellScanner {
    private final Context context;
    private long scannedAt = -1;
    private List<Cgi> scanned = new ArrayList<>();
    private volatile List<Cgi> cells = new ArrayList<>();

    public CellScanner(Context context) { this.context = context.getApplicationContext(); }

    public Context getContext() { return context; }

    /**
     * scannedAt of -1 means never scanned. Times use elapsedRealtime, which keeps counting through
     * sleep; e.g. a scan 40 s ago against an interval of 30000 ms is expired.
     */
    public boolean isExpired(long intervalMs) { return scannedAt < 0 || SystemClock.elapsedRealtime() - scannedAt > intervalMs; }

    public void update() {
        List<Cgi> out = new ArrayList<>();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        List<CellInfo> infos = null;
        try {
            infos = tm == null ? null : tm.getAllCellInfo();
        } catch (SecurityException e) {
            LocSdkLogger.error(e);
        }
        if (infos != null) {
            for (CellInfo ci : infos) {
                Cgi c = new Cgi();
                // Wall-clock seconds, unlike scannedAt, which is elapsed milliseconds.
                c.detectedTs = System.currentTimeMillis() / 1000;
                if (ci instanceof CellInfoLte) {
                    CellIdentityLte id = ((CellInfoLte) ci).getCellIdentity();
                    c.type = 4;
                    c.mcc = String.valueOf(id.getMcc());
                    c.mnc_sid = String.valueOf(id.getMnc());
                    c.lac_nid = id.getTac();
                    c.cid_bid = id.getCi();
                    c.pci = id.getPci();
                    c.earfcn = id.getEarfcn();
                    c.sig = ((CellInfoLte) ci).getCellSignalStrength().getDbm();
                } else if (ci instanceof CellInfoGsm) {
                    CellIdentityGsm id = ((CellInfoGsm) ci).getCellIdentity();
                    c.type = 1;
                    c.mcc = String.valueOf(id.getMcc());
                    c.mnc_sid = String.valueOf(id.getMnc());
                    c.lac_nid = id.getLac();
                    c.cid_bid = id.getCid();
                    c.sig = ((CellInfoGsm) ci).getCellSignalStrength().getDbm();
                } else {
                    continue;
                }
                out.add(c);
            }
        }
        // Only the first reported cell is cached; an empty scan caches nothing.
        if (!out.isEmpty()) LocCacheManager.getInstance().addCellLocation(out.get(0));
        scanned = out;
        scannedAt = SystemClock.elapsedRealtime();
    }

    public void prepare() { cells = new ArrayList<>(scanned); }

    public List<Cgi> getCells() { return cells; }
}
