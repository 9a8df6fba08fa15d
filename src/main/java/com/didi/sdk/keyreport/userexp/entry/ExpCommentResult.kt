/*
 * Gson binds the comment-list reply here. Every field has a default, so keys missing from the
 * reply keep them.
 */
package com.didi.sdk.keyreport.userexp.entry

import com.google.gson.annotations.SerializedName

/** One page of comments on a reported event. */
data class ExpCommentResult(
    val errno: Int = 0,
    val errmsg: String? = null,
    val comments: List<Comment>? = null,
    @SerializedName("has_more") val hasMore: Boolean = false,
) {
    /**
     * greatCount is the comment's like count.
     */
    data class Comment(
        @SerializedName("comment_id") val commentId: String? = null,
        val content: String? = null,
        @SerializedName("great_count") val greatCount: Int = 0,
    )
}
