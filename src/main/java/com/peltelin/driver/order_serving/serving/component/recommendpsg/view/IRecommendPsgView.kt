/*
 * Declares the recommended-passenger view contract: a presenter (which may be null) is attached,
 * response data is shown and visibility is set.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.view

import com.didi.sdk.business.view.base.IView
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse
import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgPresenter

interface IRecommendPsgView : IView {

    fun setPresenter(presenter: RecommendPsgPresenter?)

    /**
     * Receives the data part of a recommend response.
     */
    fun setRecommendInfo(info: RecommendPsgResponse.Data)

    fun setViewVisible(visibleValue: Int)
}
