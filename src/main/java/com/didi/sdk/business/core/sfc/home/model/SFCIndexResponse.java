package com.didi.sdk.business.core.sfc.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/** Answer to dSfcIndex (carpool home). Its "data" is kept as the server sent it. */
public class SFCIndexResponse extends BaseNetResponse {
    @SerializedName("data")
    public JsonElement data;
}
