/*
 * Reports whether the active network is connected; without a ConnectivityManager or an active
 * network it returns false.
 */
package com.didichuxing.bigdata.dp.locsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network connectivity check. */
public class NetworkUtils {
    public static boolean isConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }
}
