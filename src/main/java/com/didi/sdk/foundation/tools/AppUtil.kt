/*
 * Moves the app's task to the foreground with ActivityManager.moveTaskToFront, using the task id
 * of the activity ContextHelper reports as current. bringAppForegroundIfNot checks foreground
 * state first and delegates to the Context overload. Both overloads return early when there is no
 * current activity and catch any exception from the system call. They differ in where the
 * ActivityManager comes from and whether failures go to Logger or ContextHelper.log.
 */
package com.didi.sdk.foundation.tools

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import com.didi.sdk.business.api.Logger
import com.didi.sdk.tools.utils.ActivityUtils
import com.peltelin.driver.util.ServiceUtil
import kotlin.jvm.JvmStatic

class AppUtil {
    companion object {
        /**
         * 尝试将app转为前台
         */
        @JvmStatic
        fun bringAppForegroundIfNot() {
            val context = ContextHelper.getContext()
            // Does nothing when the app is already in the foreground.
            if (!ActivityUtils.AppStatus.isAppForeground(context)) {
                bringActivityToFront(context)
            }
        }

        /**
         * 将页面转为前台
         */
        @JvmStatic
        fun bringActivityToFront(context: Context) {
            // The context only supplies the ActivityManager; the task moved is the current
            // activity's.
            val activity = ContextHelper.getCurrentActivity()
            if (activity == null) {
                Logger.getInstance().warn("bringActivityToFront fail")
                return
            }
            // MOVE_TASK_WITH_HOME also brings the home screen behind the task.
            try {
                (ServiceUtil.getSystemService(context.applicationContext, Context.ACTIVITY_SERVICE) as ActivityManager).moveTaskToFront(
                    activity.taskId,
                    ActivityManager.MOVE_TASK_WITH_HOME
                )
            } catch (e: Exception) {
                Logger.getInstance().warn("AppUtil", "failed to bringActivityToFront. ", e)
            }
        }

        /**
         * 将当前activity转为前台
         */
        @JvmStatic
        fun bringActivityToFront() {
            val activity: Activity? = ContextHelper.getCurrentActivity()
            if (activity == null) {
                ContextHelper.log("bringActivityToFront fail")
                return
            }
            try {
                (ServiceUtil.getSystemService(ContextHelper.getContext(), Context.ACTIVITY_SERVICE) as ActivityManager).moveTaskToFront(
                    activity.taskId,
                    ActivityManager.MOVE_TASK_WITH_HOME
                )
            } catch (e: Exception) {
                ContextHelper.log("AppUtil failed to bringActivityToFront. ", e)
            }
        }
    }
}
