/*
 * Drives the popup card of the recommend-passenger flow. It registers itself with its view on
 * construction, so the view's buttons can call onClose and onNotInterest. show draws the card,
 * then marks the card's priority slot shown in the serving page's PriorityViewManager; closing
 * hides that slot. Those slot calls do nothing when no serving page is open.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter

import android.content.Context
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgPopupViewBean
import com.peltelin.driver.order_serving.serving.component.recommendpsg.net.RecommendPsgRequest
import com.peltelin.driver.order_serving.serving.component.recommendpsg.utils.PriorityViewManager
import com.peltelin.driver.order_serving.serving.component.recommendpsg.view.IRecommendPsgCardView
import com.peltelin.driver.order_serving.serving.viewcontroller.ServingViewController

/** Shows the recommend-passenger popup card and handles its close / not-interested buttons. */
class RecommendPsgCardPresenter(
    private val context: Context?,
    private val view: IRecommendPsgCardView,
    private val request: RecommendPsgRequest = RecommendPsgRequest()
) {
    init {
        // The view must hold this presenter before any show, or its close buttons would have no
        // one to call.
        view.setPresenter(this)
    }

    fun show(bean: RecommendPsgPopupViewBean) {
        view.showRecommendPsgCard(context, bean)
        // The slot is marked shown only after the view has drawn the card.
        ServingViewController.priorityViewManager?.showView(PriorityViewManager.PRIORITY_DRIVER_RECOMMEND_PASSENGER_CARD)
    }

    fun onClose() {
        ServingViewController.priorityViewManager?.hideView(PriorityViewManager.PRIORITY_DRIVER_RECOMMEND_PASSENGER_CARD)
    }

    /** Tells the server the driver is not interested, then hides the card. */
    fun onNotInterest() {
        // The null callback means the report's outcome is ignored; the card hides at once, whether
        // or not the report succeeds.
        request.reportNotInterest(null)
        onClose()
    }
}
