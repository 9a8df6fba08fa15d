package com.sdk.poibase;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Fields every POI request carries: the caller's position, product and language, plus app and device. */
public class CommonParam implements Serializable {
    private static final long serialVersionUID = 1L;

    public double lat;
    public double lng;
    public int productid;
    /** Language of the answer; the device locale when null. */
    public String lang;

    /** A new, mutable map on each call, so the caller may add its own keys. */
    public Map<String, Object> buildCommonParams(Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("lat", lat);
        map.put("lng", lng);
        map.put("product_id", productid);
        map.put("lang", lang != null ? lang : Locale.getDefault().toLanguageTag());
        map.put("platform", "android");
        map.put("os_version", Build.VERSION.RELEASE);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            map.put("app_version", info.versionName);
        } catch (Exception e) {
            // Without package info the version is left out.
        }
        return map;
    }
}
