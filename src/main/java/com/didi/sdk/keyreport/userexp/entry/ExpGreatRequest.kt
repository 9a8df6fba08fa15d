package com.didi.sdk.keyreport.userexp.entry

import com.google.gson.annotations.SerializedName

/** Adds or removes a "great" (like) on a comment. */
data class ExpGreatRequest(
    @SerializedName("event_id") val eventId: String,
    @SerializedName("comment_id") val commentId: String,
)
