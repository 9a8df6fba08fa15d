/*
 * Delegates fetching the comment list and the comment configuration to the RpcServiceComment
 * supplied at construction, and keeps no other state. Each call forwards the parameter map and
 * callback as received, and the repository adds no validation, caching or transformation.
 */
package com.didi.sdk.keyreport.userexp.repository

import com.didi.sdk.keyreport.tools.RpcServiceComment
import com.didi.sdk.keyreport.userexp.entry.ExpCommentConfig
import com.didi.sdk.keyreport.userexp.entry.ExpCommentResult
import com.didichuxing.foundation.rpc.RpcService

import java.util.HashMap

/**
 * 调用车圈后台的评论相关数据调用类
 * @property rpcService RpcServiceComment
 */
class UserExpCommentRepository(rpcServiceComment: RpcServiceComment) : IUserExpCommentRepository {

    private val rpcService = rpcServiceComment

    /**
     * 获取评论列表的rpc请求
     */
    override fun fetchCommentList(
        params: HashMap<String, Any>,
        callBack: RpcService.Callback<ExpCommentResult>
    ) {
        // This return only yields Unit; the comment list itself arrives through callBack.
        return rpcService.fetchCommentList(params, callBack)
    }

    /**
     * 获取反馈评论配置信息
     * @param params HashMap<String, Any>
     * @param callBack Callback<ExpCommentConfig>
     */
    override fun fetchCommentConfig(
        params: HashMap<String, Any>,
        callBack: RpcService.Callback<ExpCommentConfig>
    ) {
        return rpcService.fetchCommentConfig(params, callBack)
    }
}
