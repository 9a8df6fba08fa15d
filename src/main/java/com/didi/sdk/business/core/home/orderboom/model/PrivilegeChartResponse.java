package com.didi.sdk.business.core.home.orderboom.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/** Answer to dOrderBoom: the peak-time privilege chart. Its "data" is kept as the server sent it. */
public class PrivilegeChartResponse extends BaseNetResponse {
    @SerializedName("data")
    public JsonElement data;
}
