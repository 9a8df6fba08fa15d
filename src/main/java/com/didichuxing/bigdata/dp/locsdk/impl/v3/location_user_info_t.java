/*
 * Holds user and device fields with a timestamp; toJson serialises them with Gson, leaving out
 * null strings.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.google.gson.Gson;

/** User/device part of an upload. */
public class location_user_info_t {
    public long timestamp;
    public String modellevel, app_id, uid, user_id, app_version;

    public String toJson() { return new Gson().toJson(this); }
}
