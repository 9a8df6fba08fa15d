/*
 * Declares two callback-based RPC calls for the comment feature, each taking a free-form parameter
 * map: one fetches the comment list as an ExpCommentResult, and the other fetches the comment
 * configuration as an ExpCommentConfig.
 */
package com.didi.sdk.keyreport.userexp.repository

import com.didi.sdk.keyreport.userexp.entry.ExpCommentConfig
import com.didi.sdk.keyreport.userexp.entry.ExpCommentResult
import com.didichuxing.foundation.rpc.RpcService

import java.util.HashMap

interface IUserExpCommentRepository {

    /**
     * 获取评论列表的rpc请求
     */
    fun fetchCommentList(params: HashMap<String, Any>, callBack: RpcService.Callback<ExpCommentResult>)

    /**
     * 获取反馈评论配置信息
     * @param params HashMap<String, Any>
     * @param callBack Callback<ExpCommentConfig>
     */
    fun fetchCommentConfig(params: HashMap<String, Any>, callBack: RpcService.Callback<ExpCommentConfig>)


}
