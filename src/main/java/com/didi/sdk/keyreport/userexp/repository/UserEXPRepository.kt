/*
 * Implements the vote-detail contract by forwarding each request to the RpcServiceEventVote passed
 * in at construction.
 */
package com.didi.sdk.keyreport.userexp.repository

import com.didi.sdk.keyreport.tools.RpcServiceEventVote
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail
import com.didichuxing.foundation.rpc.RpcService

import java.util.HashMap

class UserEXPRepository(rpcServiceEventVote: RpcServiceEventVote) : IUserEXPRepository {
    private val rpcService = rpcServiceEventVote

    /**
     * 获取事件投票详情的rpc请求
     */
    override fun fetchEventVoteDetail(params: HashMap<String, Any>, callBack: RpcService.Callback<EventVoteDetail>) {
        // Params and callBack are passed on as received, and results reach the caller only through
        // callBack.
        rpcService.fetchEventVoteDetail(params, callBack)
    }
}
