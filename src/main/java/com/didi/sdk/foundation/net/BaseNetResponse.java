package com.didi.sdk.foundation.net;

import com.google.gson.annotations.SerializedName;

/** The fields every server response has: errno (0 = success) and errmsg. */
public class BaseNetResponse {
    @SerializedName("errno")
    public int errno;
    @SerializedName("errmsg")
    public String errmsg;
}
