/*
 * Inflates the passenger card's top section into this LinearLayout and caches its child component
 * views. It then passes five of them to a presenter. The constructor inflates the layout, looks up
 * each child by id, and wires the voice assistant view's visibility callback to the container of
 * sub views. That container is never handed to the presenter; only this callback changes its
 * visibility. Because all lookups finish in init, initPresenter can be called any time after
 * construction.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter.PassengerCardTopPresenter
import com.peltelin.driver.order_serving.serving.component.recommendpsg.view.RecommendPsgView
import com.peltelin.driver.order_serving.serving.component.scenecard.view.SceneCardView
import com.peltelin.driver.order_serving.serving.component.stopoverpoint.view.ArriveStopoverPointView
import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.view.SubPassengerInfoView
import com.peltelin.driver.order_serving.voiceassistant.view.VoiceAssistantListeners
import com.peltelin.driver.order_serving.voiceassistant.view.VoiceAssistantView

class PassengerCardTopViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val mRecommendPsgView: RecommendPsgView
    private val mSceneCardView: SceneCardView
    private val mPassengerCardTopSerialView: SubPassengerInfoView
    private val mPassengerCardTopAssistantView: VoiceAssistantView
    private val mPassengerCardTopStopoverPointView: ArriveStopoverPointView
    private val mPassengerCardTopSubsView: LinearLayout

    init {
        // attachToRoot is true, so the inflated children become direct descendants of this layout,
        // which is what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(
            R.layout.hh_order_serving_passenger_card_top_view,
            this, true
        )

        mPassengerCardTopSubsView = findViewById(R.id.passenger_card_top_subs_view_layout)

        mRecommendPsgView = findViewById(R.id.passenger_card_top_recommend_view)
        mSceneCardView = findViewById(R.id.passenger_card_top_scene_card_view)
        mPassengerCardTopSerialView = findViewById(R.id.passenger_card_top_serial_view)
        mPassengerCardTopAssistantView = findViewById(R.id.passenger_card_top_voice_assistant_view)
        mPassengerCardTopStopoverPointView =
            findViewById(R.id.passenger_card_top_arrive_stopover_point_view)

        // Runs last because the listener captures mPassengerCardTopSubsView, which must already be
        // assigned.
        setListener()
    }


    private fun setListener() {
        mPassengerCardTopAssistantView.setVisibilityListener(object : VoiceAssistantListeners.VisibilityListener {
            override fun onVisibilityChanged(hidden: Boolean) {
                // For example, hidden = true makes the container GONE, so it also gives up its
                // space; false restores VISIBLE on every callback.
                mPassengerCardTopSubsView.visibility = if (hidden) GONE else VISIBLE
            }
        })
    }

    /**
     * A null presenter is ignored and nothing is bound; otherwise views are passed in this fixed
     * order, which bindViews must match.
     */
    fun initPresenter(presenter: PassengerCardTopPresenter?) {
        presenter?.bindViews(
            mRecommendPsgView, mSceneCardView, mPassengerCardTopSerialView,
            mPassengerCardTopAssistantView, mPassengerCardTopStopoverPointView
        )
    }

}
