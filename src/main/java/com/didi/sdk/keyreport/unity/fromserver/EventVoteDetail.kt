package com.didi.sdk.keyreport.unity.fromserver

import com.google.gson.annotations.SerializedName

/** The server's answer on a reported road event: its votes and the driver's own vote. */
data class EventVoteDetail(
    val errno: Int = 0,
    val errmsg: String? = null,
    @SerializedName("event_id") val eventId: String? = null,
    @SerializedName("useful_count") val usefulCount: Int = 0,
    @SerializedName("useless_count") val uselessCount: Int = 0,
    @SerializedName("my_vote") val myVote: Int = 0,
)
