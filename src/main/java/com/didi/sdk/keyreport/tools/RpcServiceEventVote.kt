/*
 * Declares one RpcService call fetching an event's vote counts and the driver's own vote,
 * delivered to the callback on the main thread.
 */
package com.didi.sdk.keyreport.tools

import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.annotation.Body
import com.didichuxing.foundation.rpc.annotation.Path
import com.didichuxing.foundation.rpc.annotation.ThreadMode
import com.didichuxing.foundation.rpc.annotation.ThreadType

/** The event-vote route of the POI server (GET, params in the query). */
interface RpcServiceEventVote : RpcService {
    @Path("/event/vote/detail")
    fun fetchEventVoteDetail(
        @Body params: HashMap<String, Any>,
        @ThreadMode(ThreadType.MAIN) callback: RpcService.Callback<EventVoteDetail>
    )
}
