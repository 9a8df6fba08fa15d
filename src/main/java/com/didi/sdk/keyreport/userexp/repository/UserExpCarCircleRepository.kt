/*
 * Forwards comment posting, adding a like and removing a like to the car-circle RPC service held
 * from construction. Each method passes its request object and callback straight through and
 * returns nothing itself, so outcomes arrive only through the callback.
 */
package com.didi.sdk.keyreport.userexp.repository

import com.didi.sdk.keyreport.tools.RpcServiceCarCircle
import com.didi.sdk.keyreport.userexp.entry.ExpGreatRequest
import com.didi.sdk.keyreport.userexp.entry.ExpPostCommentEntry
import com.didi.sdk.keyreport.userexp.entry.ExpPostCommentRequest
import com.didichuxing.foundation.rpc.RpcService

/**
 * 调用车圈后台的数据方法
 * @property rpcServiceCarCircle RpcServiceCarCircle
 */
class UserExpCarCircleRepository(rpcServiceCarCircle: RpcServiceCarCircle) : IUserExpCarCircleRepository {
    private val rpcService = rpcServiceCarCircle

    override fun postExpComment(
        request: ExpPostCommentRequest,
        callBack: RpcService.Callback<ExpPostCommentEntry>
    ) {
        return rpcService.postExpComment(request, callBack)
    }

    /**
     * Adding and removing a like both take an ExpGreatRequest and both report back as
     * ExpPostCommentEntry.
     */
    override fun addExpGreat(
        request: ExpGreatRequest,
        callBack: RpcService.Callback<ExpPostCommentEntry>
    ) {
        rpcService.addExpGreat(request, callBack)
    }

    override fun delExpGreat(
        request: ExpGreatRequest,
        callBack: RpcService.Callback<ExpPostCommentEntry>
    ) {
        rpcService.delExpGreat(request, callBack)
    }
}
