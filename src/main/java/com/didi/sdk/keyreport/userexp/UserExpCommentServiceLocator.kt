/*
 * Abstract entry point for getting a UserExpCommentRepository; callers use getInstance() and then
 * call getCommentRepository(context) on the locator it returns.
 */
package com.didi.sdk.keyreport.userexp

import android.content.Context
import com.didi.sdk.keyreport.userexp.repository.UserExpCommentRepository

abstract class UserExpCommentServiceLocator {

    abstract fun getCommentRepository(context: Context): UserExpCommentRepository
    companion object{
        private var instance:UserExpCommentServiceLocator? = null
        fun getInstance(): UserExpCommentServiceLocator {
            // The first call stores a CommentServiceLocatorImpl; later calls reuse it.
            if (instance == null){
                instance = CommentServiceLocatorImpl()
            }
            return instance!!
        }
    }
}
