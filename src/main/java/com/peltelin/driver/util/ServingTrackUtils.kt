package com.peltelin.driver.util

import com.didi.sdk.business.api.EventTracker

/** Analytics events of the serving page's recommend-passenger card. */
object ServingTrackUtils {
    @JvmStatic
    fun trackPopupClose() = EventTracker.getInstance().trackEvent("hh_recommend_psg_popup_close_ck")

    @JvmStatic
    fun trackNotInterest() = EventTracker.getInstance().trackEvent("hh_recommend_psg_not_interest_ck")
}
