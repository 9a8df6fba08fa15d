package com.peltelin.driver.order_serving.serving.component.recommendpsg.model

/** Posted on EventBus when the item view of [priority] was hidden. */
data class PriorityViewEvent(val hidden: Boolean, val priority: Int)
