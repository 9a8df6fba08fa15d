/*
 * Declares the car-circle calls as an RpcService interface. RpcServiceFactory turns it into a
 * working proxy for a base URL. All three routes answer with ExpPostCommentEntry, so one reply
 * type serves posting a comment and adding or removing a like.
 */
package com.didi.sdk.keyreport.tools

import com.didi.sdk.keyreport.userexp.entry.ExpGreatRequest
import com.didi.sdk.keyreport.userexp.entry.ExpPostCommentEntry
import com.didi.sdk.keyreport.userexp.entry.ExpPostCommentRequest
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.annotation.Body
import com.didichuxing.foundation.rpc.annotation.Path
import com.didichuxing.foundation.rpc.annotation.ThreadMode
import com.didichuxing.foundation.rpc.annotation.ThreadType

/** The car-circle routes (POST, the request as a JSON body). */
interface RpcServiceCarCircle : RpcService {
    /**
     * ThreadMode MAIN has the callback delivered on the main thread, so it can update views
     * directly.
     */
    @Path("/carcircle/comment/post")
    fun postExpComment(
        @Body request: ExpPostCommentRequest,
        @ThreadMode(ThreadType.MAIN) callback: RpcService.Callback<ExpPostCommentEntry>
    )

    @Path("/carcircle/great/add")
    fun addExpGreat(
        @Body request: ExpGreatRequest,
        @ThreadMode(ThreadType.MAIN) callback: RpcService.Callback<ExpPostCommentEntry>
    )

    /**
     * Removing a like takes the same ExpGreatRequest as adding one, and only the path differs.
     */
    @Path("/carcircle/great/del")
    fun delExpGreat(
        @Body request: ExpGreatRequest,
        @ThreadMode(ThreadType.MAIN) callback: RpcService.Callback<ExpPostCommentEntry>
    )
}
