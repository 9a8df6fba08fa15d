/*
 * Declares the card view contract: the view receives its presenter, then renders a popup bean.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.view

import android.content.Context
import com.didi.sdk.business.view.base.IView
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgPopupViewBean
import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgCardPresenter

interface IRecommendPsgCardView: IView {

    fun setPresenter(presenter: RecommendPsgCardPresenter)

    /**
     * The context is nullable, so implementations must cope without one.
     */
    fun showRecommendPsgCard(context: Context?, psgInfo: RecommendPsgPopupViewBean)
}
