package com.didi.sdk.keyreport.userexp.entry

import com.google.gson.annotations.SerializedName

/** A new comment on a reported event. */
data class ExpPostCommentRequest(
    @SerializedName("event_id") val eventId: String,
    val content: String,
)
