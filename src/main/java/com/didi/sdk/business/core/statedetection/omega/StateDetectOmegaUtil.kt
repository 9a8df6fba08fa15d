/*
 * Sends analytics events for the listening page to EventTracker: page shows, recheck and error
 * card actions, quick strive orders and hot map recommendations. Each method fills a new map with
 * its own keys and reports one fixed event name, or uses the no-parameter call when it has none.
 * Hot map card show and click share keys built by getHotMapCommonRecommendParams. No state is
 * kept, so calls may come in any order.
 */
package com.didi.sdk.business.core.statedetection.omega

import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.core.carstatus.api.CarStatusManager
import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse
import com.didi.sdk.tools.utils.StringUtils

object StateDetectOmegaUtil {

    const val WEAK_BLOCK_TYPE = 0
    const val STRONG_BLOCK_TYPE = 1

    /**
     * Same from key as trackPageShow, but reported under the middle page event name.
     */
    fun trackMiddlePageShow(from: Int) {
        val params = HashMap<String, Any?>()
        params["from"] = from
        EventTracker.getInstance().trackEvent("hh_listening_middle_pg_sw", params)
    }

    fun trackPageShow(from: Int) {
        val params = HashMap<String, Any?>()
        params["from"] = from
        EventTracker.getInstance().trackEvent("hh_listening_pg_sw", params)
    }

    fun trackRecheckClick() {
        EventTracker.getInstance().trackEvent("hh_listening_recheck_ck")
    }

    /**
     * detect_type and error_type match the click event's keys, so a card's show and click can be
     * paired.
     */
    fun trackErrorCardShow(detectType: Int, errorType: Int) {
        val params = HashMap<String, Any?>()
        params["detect_type"] = detectType
        params["error_type"] = errorType
        EventTracker.getInstance().trackEvent("hh_listening_error_card_sw", params)
    }

    /**
     * bt_txt passes the button text as given, with no empty check.
     */
    fun trackErrorCardClick(detectType: Int, errorType: Int, btTxt: String) {
        val params = HashMap<String, Any?>()
        params["detect_type"] = detectType
        params["error_type"] = errorType
        params["bt_txt"] = btTxt
        EventTracker.getInstance().trackEvent("hh_listening_error_card_ck", params)
    }

    fun trackQuickStriveModuleShow() {
        EventTracker.getInstance().trackEvent("hh_quick_strive_order_module_sw")
    }

    fun trackQuickStriveModuleMoreClick() {
        EventTracker.getInstance().trackEvent("hh_quick_strive_order_module_more_ck")
    }

    /**
     * order_id is the only key of both quick strive card events.
     */
    fun trackQuickStriveCardShow(orderId: String) {
        val params = HashMap<String, Any?>()
        params["order_id"] = orderId
        EventTracker.getInstance().trackEvent("hh_quick_strive_order_card_sw", params)
    }

    fun trackQuickStriveCardClick(orderId: String) {
        val params = HashMap<String, Any?>()
        params["order_id"] = orderId
        EventTracker.getInstance().trackEvent("hh_quick_strive_order_card_ck", params)
    }

    fun trackHotMapModuleShow() {
        val params = HashMap<String, Any?>()
        params["page"] = "listening"
        EventTracker.getInstance().trackEvent("hh_hotmap_recommend_module_sw", params)
    }

    fun trackHotMapCardShow(recommend: StateDetectHotMapRecommendResponse.RecommendData.Recommend?) {
        val params = HashMap<String, Any?>()
        params.putAll(getHotMapCommonRecommendParams(recommend))
        params["page"] = "listening"
        EventTracker.getInstance().trackEvent("hh_hotmap_recommend_card_sw", params)
    }

    fun trackHotMapCardClick(recommend: StateDetectHotMapRecommendResponse.RecommendData.Recommend?) {
        val params = HashMap<String, Any?>()
        params.putAll(getHotMapCommonRecommendParams(recommend))
        // Online status is read when the click happens and sent as 1 or 0.
        params["online_status"] = if (CarStatusManager.getInstance().isOnline()) 1 else 0
        params["page"] = "listening"
        EventTracker.getInstance().trackEvent("hh_hotmap_recommend_card_ck", params)
    }

    fun trackMoreHotMapClick() {
        EventTracker.getInstance().trackEvent("hh_more_hotmap_ck")
    }

    // Params shared by the hot map card show and click events.
    private fun getHotMapCommonRecommendParams(recommend: StateDetectHotMapRecommendResponse.RecommendData.Recommend?): HashMap<String, Any?> {
        // Built fresh on each call; the callers copy it into their own map with putAll.
        val commonParams = HashMap<String, Any?>()
        // hot_tag is added only when StringUtils.isEmpty says the tag text is not empty; a null
        // recommend or tag gives null text.
        val hotTag = recommend?.tag?.text
        if (!StringUtils.isEmpty(hotTag)) {
            commonParams["hot_tag"] = hotTag
        }
        // distance is added whenever it is non-null, so a distance of 0 is still sent.
        recommend?.distance?.let {
            commonParams["distance"] = it
        }
        // Comma-separated names of the non-empty feature tags
        val featureTag = StringBuilder()
        // A comma goes between non-empty names, so ["a", "", "b"] and ["a", "b", ""] both give "a,b".
        recommend?.featureTags?.let { list ->
            list.forEach { featureTagData ->
                if (!StringUtils.isEmpty(featureTagData.name)) {
                    if (featureTag.isNotEmpty()) {
                        featureTag.append(",")
                    }
                    featureTag.append(featureTagData.name)
                }
            }
        }
        val featureTagStr = featureTag.toString()
        // With no non-empty names the builder stays empty, and feature_tag is left out rather than
        // sent as an empty string.
        if (!StringUtils.isEmpty(featureTagStr)) {
            commonParams["feature_tag"] = featureTagStr
        }
        // With recommend null the result is an empty map, so card events carry only page and, for
        // clicks, online_status.
        return commonParams
    }
}
