package com.didi.drn.business.delegate

/** Business hooks of one DRN page, found under DRN_CONTAINER_DELEGATE. */
interface DRNBusinessDelegate {
    fun onContainerEvent(eventName: String) {}
}
