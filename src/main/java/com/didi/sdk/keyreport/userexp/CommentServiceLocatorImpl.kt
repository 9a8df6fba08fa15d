/*
 * Supplies the comment repository by asking RpcServiceFactory.getCommentRpcService for an
 * RpcServiceComment client at a fixed base URL, then wrapping that client in
 * UserExpCommentRepository.
 */
package com.didi.sdk.keyreport.userexp

import android.content.Context
import com.didi.sdk.keyreport.RpcServiceFactory
import com.didi.sdk.keyreport.tools.RpcServiceComment
import com.didi.sdk.keyreport.userexp.repository.UserExpCommentRepository

class CommentServiceLocatorImpl : UserExpCommentServiceLocator() {
    override fun getCommentRepository(context: Context): UserExpCommentRepository {
        val rpcService = RpcServiceFactory.getCommentRpcService(
            context,
            RpcServiceComment::class.java,
            "https://eco-map.example/"
        )
        // Each call constructs a fresh repository around the service.
        return UserExpCommentRepository(rpcService)
    }
}
