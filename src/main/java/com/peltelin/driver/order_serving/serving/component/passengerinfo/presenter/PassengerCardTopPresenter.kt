/*
 * Connects the five top-area item views of the serving page to shared state. The recommend banner
 * gets the presenter that handles its taps. All five views are registered with the
 * PriorityViewManager of the open ServingViewController, each under its own priority constant.
 * bindViews must run while a ServingViewController exists; otherwise only the banner's presenter
 * is set.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter

import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgPresenter
import com.peltelin.driver.order_serving.serving.component.recommendpsg.utils.PriorityViewManager
import com.peltelin.driver.order_serving.serving.component.recommendpsg.view.RecommendPsgView
import com.peltelin.driver.order_serving.serving.component.scenecard.view.SceneCardView
import com.peltelin.driver.order_serving.serving.component.stopoverpoint.view.ArriveStopoverPointView
import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.view.SubPassengerInfoView
import com.peltelin.driver.order_serving.serving.viewcontroller.ServingViewController
import com.peltelin.driver.order_serving.voiceassistant.view.VoiceAssistantView

/** Joins the top-area item views to the serving page: each under its priority, the banner to its presenter. */
class PassengerCardTopPresenter(private val recommendPsgPresenter: RecommendPsgPresenter?) {
    fun bindViews(
        recommendPsgView: RecommendPsgView,
        sceneCardView: SceneCardView,
        serialView: SubPassengerInfoView,
        assistantView: VoiceAssistantView,
        stopoverPointView: ArriveStopoverPointView
    ) {
        // The presenter may be null; the banner then has no tap handling from here.
        recommendPsgView.setPresenter(recommendPsgPresenter)
        // When no serving page is open, the manager is null and none of the views is registered.
        ServingViewController.priorityViewManager?.apply {
            addView(stopoverPointView, PriorityViewManager.PRIORITY_ARRIVE_STOP_OVER_POINT)
            addView(recommendPsgView, PriorityViewManager.PRIORITY_DRIVER_RECOMMEND_PASSENGER_HINT)
            addView(sceneCardView, PriorityViewManager.PRIORITY_SCENE_CARD)
            addView(serialView, PriorityViewManager.PRIORITY_SERIAL_CARD_HINT)
            addView(assistantView, PriorityViewManager.PRIORITY_VOICE_ASSISTANT)
        }
    }
}
