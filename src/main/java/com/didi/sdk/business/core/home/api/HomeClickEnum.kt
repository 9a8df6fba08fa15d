package com.didi.sdk.business.core.home.api

/** Clicks on the home / serving pages that are reported to the server (HomeApiService.reportClick). */
enum class HomeClickEnum(val value: String) {
    DRIVER_RECOMMEND_PASSENGER_UNINTEREST("driver_recommend_passenger_uninterest")
}
