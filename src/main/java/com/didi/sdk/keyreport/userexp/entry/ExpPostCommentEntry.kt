package com.didi.sdk.keyreport.userexp.entry

import com.google.gson.annotations.SerializedName

/** The server's answer to a comment post or a like change. */
data class ExpPostCommentEntry(
    val errno: Int = 0,
    val errmsg: String? = null,
    @SerializedName("comment_id") val commentId: String? = null,
    @SerializedName("great_count") val greatCount: Int = 0,
)
