package com.peltelin.driver.order_serving.serving.viewcontroller

import com.peltelin.driver.order_serving.serving.component.recommendpsg.utils.PriorityViewManager

/** The serving page's view controller: while one is open, its item views share one PriorityViewManager. */
class ServingViewController {
    init {
        priorityViewManager = PriorityViewManager()
    }

    fun onDestroy() {
        priorityViewManager?.clear()
        priorityViewManager = null
    }

    companion object {
        @JvmStatic
        var priorityViewManager: PriorityViewManager? = null
            private set
    }
}
