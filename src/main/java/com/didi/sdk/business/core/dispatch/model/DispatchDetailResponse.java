package com.didi.sdk.business.core.dispatch.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/** Answer to dDispatchDetail: the dispatch order's details. Its "data" is kept as the server sent it. */
public class DispatchDetailResponse extends BaseNetResponse {
    @SerializedName("data")
    public JsonElement data;
}
