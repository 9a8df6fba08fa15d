/*
 * Abstract entry point for getting a UserExpCarCircleRepository; callers use getInstance() and
 * then call getCarCircleRepository(context) on the locator it returns.
 */
package com.didi.sdk.keyreport.userexp

import android.content.Context
import com.didi.sdk.keyreport.userexp.repository.UserExpCarCircleRepository

abstract class UserExpCarCircleServiceLocator {
    abstract fun getCarCircleRepository(context: Context): UserExpCarCircleRepository
    companion object{
        private var instance:UserExpCarCircleServiceLocator? = null
        fun getInstance(): UserExpCarCircleServiceLocator {
            // The first call stores a CarCircleServiceLocatorImpl; later calls reuse it.
            if (instance == null){
                instance = CarCircleServiceLocatorImpl()
            }
            return instance!!
        }
    }
}
