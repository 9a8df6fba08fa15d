/*
 * Handles a tap on the recommend-passenger banner. If the remote switch allows it, a card is
 * requested for this order under the driver-recommend scene. A successful answer with data that
 * passes RecommendPsgUtil.checkCanShow is converted into a popup bean and handed to the card
 * presenter. Every other outcome ends without a visible change.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter

import com.didi.sdk.business.api.Logger
import com.didi.sdk.foundation.net.NetRequestCallback
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgAction
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse
import com.peltelin.driver.order_serving.serving.component.recommendpsg.net.RecommendPsgRequest
import com.peltelin.driver.order_serving.serving.component.recommendpsg.utils.RecommendPsgUtil

/** Banner presenter: a tap asks the server for the recommend-passenger card and shows it (manual show). */
class RecommendPsgPresenter(
    private val orderId: String?,
    private val cardPresenter: RecommendPsgCardPresenter,
    private val request: RecommendPsgRequest = RecommendPsgRequest()
) {
    fun onClick() {
        // With the switch off, a tap sends no request and shows nothing.
        if (!RecommendPsgUtil.enableRecommendPsgApolloSwitch()) {
            return
        }
        // orderId may be null; it is passed on as is.
        request.recommendPassenger(orderId, RecommendPsgAction.DRIVER_RECOMMEND_PASSENGER_SCENE,
            object : NetRequestCallback<RecommendPsgResponse> {
                override fun onSuccess(response: RecommendPsgResponse) {
                    // An answer without data is dropped silently, like a failed show check.
                    val data = response.data ?: return
                    if (RecommendPsgUtil.checkCanShow(data)) {
                        // The card text uses the answer's own title.
                        cardPresenter.show(RecommendPsgUtil.transferData(data.title, data, false))
                    }
                }

                override fun onFail(code: Int, message: String?) {
                    // A failed request is only logged, and the driver sees no error.
                    Logger.getInstance().w("RecommendPsgPresenter", "card request failed: $code $message")
                }
            })
    }
}
