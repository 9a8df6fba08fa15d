/*
 * Shows a recommended-passenger card in the serving screen. showRecommendPsgCard checks that the
 * context is a live FragmentActivity, then replaces the container's children with a newly inflated
 * card layout. It registers that card with the shared priority view manager and puts a popup web
 * view fragment into the card's inner frame. The fragment's close and not-interested callbacks
 * record tracking events and forward to the presenter. setPresenter must run before any callback
 * fires.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.Logger
import com.didi.sdk.tools.utils.ActivityUtils
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgAction.RecommendCardShowType
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgPopupViewBean
import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgCardPresenter
import com.peltelin.driver.order_serving.serving.component.recommendpsg.utils.PriorityViewManager
import com.peltelin.driver.order_serving.serving.viewcontroller.ServingViewController
import com.peltelin.driver.ui.dialog.ServingPopupWebViewFragment
import com.peltelin.driver.util.ServingTrackUtils

class RecommendPsgCardView(val context: Context?, val container: ViewGroup?) : IRecommendPsgCardView {

    /**
     * This is lateinit, so a callback that reaches onClose or onNotInterest before setPresenter
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: RecommendPsgCardPresenter
    private lateinit var cardParentContainer: FrameLayout
    private val logTag = "RecommendPsgCardView -> "

    override fun setPresenter(presenter: RecommendPsgCardPresenter) {
        this.presenter = presenter
    }

    override fun showRecommendPsgCard(context: Context?, info: RecommendPsgPopupViewBean) {
        if (context == null) {
            return
        }
        // Only a FragmentActivity supplies the supportFragmentManager used below, so any other
        // context is logged and ignored.
        if (context !is FragmentActivity) {
            Logger.getLogger().info(logTag, "context is not FragmentActivity")
            return
        }
        if (ActivityUtils.isIllegalActivityState(context)) {
            Logger.getLogger().info(logTag, "context is isIllegalActivityState")
            return
        }
        try {
            // Clearing first means repeated calls leave only the newest card in the container
            // instead of stacking cards.
            container?.removeAllViews()
            val view = getView()
            container?.addView(view)
            ServingViewController.priorityViewManager?.addView(view, PriorityViewManager.PRIORITY_DRIVER_RECOMMEND_PASSENGER_CARD)
            // The replace targets the inner frame of the card just added, so it must follow
            // addView. An exception from inflating, adding or committing is caught and only
            // printed.
            context.supportFragmentManager.beginTransaction().replace(
                R.id.fl_serving_recommend_psg_card_container,
                ServingPopupWebViewFragment(info, object : ServingPopupWebViewFragment.DialogEventListener {
                    override fun onClose() {
                        // Close is tracked only for a card the driver opened (type 2, manual), but
                        // the presenter is notified every time.
                        if (info.type == RecommendCardShowType.SHOW_TYPE_MANUAL) {
                            ServingTrackUtils.trackPopupClose()
                        }

                        presenter.onClose()
                    }

                    override fun onNotInterest() {
                        ServingTrackUtils.trackNotInterest()
                        presenter.onNotInterest()
                    }
                })
            ).commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Inflates a fresh card layout and rebinds the fragment container to it
    override fun getView(): View? {
        // With attachToRoot false, the card root itself is returned, so showRecommendPsgCard
        // attaches it to the container.
        val view = LayoutInflater.from(context).inflate(R.layout.hh_serving_recommend_psg_card_view, container, false)
        cardParentContainer = view.findViewById(R.id.fl_serving_recommend_psg_card_container);
        return view;
    }
}
