/*
 * Abstract entry point for getting a UserEXPRepository; callers use getInstance() and then call
 * getUserParticipationRepository(context) on the locator it returns.
 */
package com.didi.sdk.keyreport.userexp

import android.content.Context
import com.didi.sdk.keyreport.userexp.repository.UserEXPRepository

abstract class UserParticipationServiceLocator {
    abstract fun getUserParticipationRepository(context: Context): UserEXPRepository
    companion object {
        private var instance: UserParticipationServiceLocator? = null
        fun getInstance(): UserParticipationServiceLocator {
            // The first call stores a DefaultServiceLocator; later calls reuse it.
            if (instance == null) {
                instance = DefaultServiceLocator()
            }
            return instance!!
        }
    }
}
