/*
 * Holds at most one view per integer priority slot and switches which slot is visible; a lower
 * number means a higher priority. Callers register views with addView and then drive them with
 * showView, hideView, hideAllViews and clear. The shared state is viewMap plus currentPriority,
 * which records the slot most recently shown by showView. showView does not check priorities
 * itself, so callers use isHighPriorityShow first to avoid covering a higher-priority view.
 * hideView also posts a PriorityViewEvent on the default EventBus.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.utils

import android.view.View
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.PriorityViewEvent
import org.greenrobot.eventbus.EventBus

class PriorityViewManager {
    companion object {
        // 优先级，数字越小，优先级越高

        /**
         * 优先级：到达停靠点坐标
         */
        const val PRIORITY_ARRIVE_STOP_OVER_POINT = 1

        /**
         * 优先级：推荐乘客的 itemView
         */
        const val PRIORITY_DRIVER_RECOMMEND_PASSENGER_CARD = 2

        /**
         * 优先级：推荐乘客引导的 itemView
         */
        const val PRIORITY_DRIVER_RECOMMEND_PASSENGER_HINT = 3

        /**
         * 优先级：酒驾可疑上报的 itemView
         */
        const val PRIORITY_DRUNK_REPORT = 4

        /**
         * 优先级：酒驾可疑的 itemView
         */
        const val PRIORITY_DRUNK_WAKE = 5

        /**
         * 优先级：营运标
         */
        const val PRIORITY_SCENE_CARD = 6

        /**
         * 优先级:接单语音引导(顺路单/动态调价等)
         */
        const val PRIORITY_SERIAL_CARD_HINT = 7

        /**
         * 优先级：语音助手
         */
        const val PRIORITY_VOICE_ASSISTANT = 8
    }

    /**
     * 当前展示的itemView的优先级
     */
    private var currentPriority = Int.MAX_VALUE

    /**
     * itemView列表
     */
    private val viewMap: MutableMap<Int, View?> = HashMap()

    /**
     * 添加itemView
     * @param view itemView
     * @param priority itemView的优先级
     */
    fun addView(view: View?, priority: Int) {
        // A null view is ignored, so it never replaces a view already registered at that priority.
        if (null != view) {
            // Registering a second view at the same priority replaces the first without hiding it.
            viewMap[priority] = view
        }
    }

    /**
     * 移除itemView
     */
    fun removeView(priority: Int) {
        if (viewMap.containsKey(priority)) {
            // The removed view keeps its current visibility. If it was the current slot, the next
            // showView finds nothing to hide.
            viewMap.remove(priority)
        }
    }

    /**
     * 展示优先级为[priority]的itemView
     */
    fun showView(priority: Int) {
        // An unregistered priority makes this a no-op, and currentPriority stays unchanged.
        if (viewMap.containsKey(priority)) {
            // Only the slot last shown through showView is hidden, not other visible views.
            // Example: show 2 then show 5 hides 2 and shows 5. On the first call currentPriority
            // is Int.MAX_VALUE, so nothing is hidden unless that key exists.
            viewMap[currentPriority]?.visibility = View.GONE
            viewMap[priority]?.visibility = View.VISIBLE
            currentPriority = priority
        }
    }

    /**
     * 隐藏所有的itemView
     */
    fun hideAllViews() {
        for (view in viewMap.values) {
            view?.visibility = View.GONE
        }
        // Int.MIN_VALUE marks that nothing was shown through showView. It matches no registered
        // key unless one uses it.
        currentPriority = Int.MIN_VALUE
    }

    fun clear() {
        hideAllViews()
        viewMap.clear()
    }

    /**
     * 是否有比[priority]优先级更高（数值更小）的itemView正在展示
     * 仅返回高优 View 的展示，不进行隐藏操作
     */
    fun isHighPriorityShow(priority: Int): Boolean {
        for (view in viewMap.entries) {
            // The comparison is strict. For priority 3, only visible views at keys 1 and 2 count,
            // and another view at 3 does not.
            if (view.key < priority && view.value?.visibility == View.VISIBLE) {
                return true
            }
        }
        return false
    }

    /**
     * 当前 itemView[priority] 是否正在展示
     */
    fun isCardShow(priority: Int): Boolean {
        return viewMap[priority]?.visibility == View.VISIBLE
    }

    /**
     * 隐藏 itemView[priority]
     */
    fun hideView(priority: Int) {
        viewMap[priority]?.apply {
            if (visibility == View.VISIBLE) {
                visibility = View.GONE
            }
        }
        // The event is posted even when no view is registered at this priority or it was already
        // hidden. currentPriority is not reset here.
        EventBus.getDefault().apply {
            post(PriorityViewEvent(true, priority))
        }
    }
}
