package com.didi.sdk.business.core.dispatch.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/** Answer to dDispatchArrived. Its "data" is kept as the server sent it. */
public class DispatchArrivedResponse extends BaseNetResponse {
    @SerializedName("data")
    public JsonElement data;
}
