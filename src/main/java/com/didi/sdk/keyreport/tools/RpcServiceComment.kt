/*
 * Declares the comment-list and comment-config calls as an RpcService interface, built by
 * RpcServiceFactory for a base URL. Both take a free-form parameter map.
 */
package com.didi.sdk.keyreport.tools

import com.didi.sdk.keyreport.userexp.entry.ExpCommentConfig
import com.didi.sdk.keyreport.userexp.entry.ExpCommentResult
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.annotation.Body
import com.didichuxing.foundation.rpc.annotation.Path
import com.didichuxing.foundation.rpc.annotation.ThreadMode
import com.didichuxing.foundation.rpc.annotation.ThreadType

/** The comment routes of the event server (GET, params in the query). */
interface RpcServiceComment : RpcService {
    /**
     * The map's entries are the request parameters. The reply is one page, and its hasMore says
     * whether to ask for another.
     */
    @Path("/comment/list")
    fun fetchCommentList(
        @Body params: HashMap<String, Any>,
        @ThreadMode(ThreadType.MAIN) callback: RpcService.Callback<ExpCommentResult>
    )

    @Path("/comment/config")
    fun fetchCommentConfig(
        @Body params: HashMap<String, Any>,
        @ThreadMode(ThreadType.MAIN) callback: RpcService.Callback<ExpCommentConfig>
    )
}
