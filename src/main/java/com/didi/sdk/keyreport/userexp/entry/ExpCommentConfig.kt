package com.didi.sdk.keyreport.userexp.entry

import com.google.gson.annotations.SerializedName

/** How the comment box is set up: whether commenting is open, max length, hint text. */
data class ExpCommentConfig(
    val errno: Int = 0,
    val errmsg: String? = null,
    @SerializedName("can_comment") val canComment: Boolean = false,
    @SerializedName("max_length") val maxLength: Int = 0,
    val hint: String? = null,
)
