/*
 * Supplies the user-participation repository: RpcServiceFactory.getRpcService builds an
 * RpcServiceEventVote client for a fixed base URL, which is then wrapped in UserEXPRepository.
 */
package com.didi.sdk.keyreport.userexp

import android.content.Context
import com.didi.sdk.keyreport.RpcServiceFactory
import com.didi.sdk.keyreport.tools.RpcServiceEventVote
import com.didi.sdk.keyreport.userexp.repository.UserEXPRepository

class DefaultServiceLocator : UserParticipationServiceLocator() {
    override fun getUserParticipationRepository(context: Context): UserEXPRepository {
        val rpcService = RpcServiceFactory.getRpcService(
            context,
            RpcServiceEventVote::class.java,
            "https://map-poi.example"
        )
        // Each call constructs a fresh repository around the service.
        return UserEXPRepository(rpcService)
    }
}
