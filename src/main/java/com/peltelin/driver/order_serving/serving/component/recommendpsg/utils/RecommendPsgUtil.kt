/*
 * Helpers for the recommend-passenger feature. One reads an Apollo toggle that defaults to
 * allowed. Two overloads of transferData map response data into a RecommendPsgPopupViewBean, and
 * checkCanShow decides whether response data has buttons worth showing. The first overload builds
 * exactly one button from styleInfo and uses the response title. The second copies every non-null
 * entry of buttons and takes the title from its parameter. Both set the show type from isAutoShow.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.utils

import com.didi.sdk.business.api.ApolloToggleApi
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgAction.RecommendCardShowType
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgPopupViewBean
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse

object RecommendPsgUtil {
    /**
     * 推荐乘客活动的 Apollo 开关，默认开启
     */
    fun enableRecommendPsgApolloSwitch() =
        ApolloToggleApi.getInstance().getToggle("hhdriver_recommend_passenger_activity", true).isAllow()

    /**
     * Maps the single-style form of the response. If styleInfo is null, the bean still gets one
     * button, with all four fields null.
     */
    fun transferData(
        data: RecommendPsgResponse.Data,
        isAutoShow: Boolean
    ): RecommendPsgPopupViewBean {
        val pageData = RecommendPsgPopupViewBean()
        pageData.title = data.title
        pageData.content = data.content
        pageData.url = data.url
        val button = RecommendPsgPopupViewBean.ButtonStyleInfo()
        button.text = data.styleInfo?.text
        button.textColor = data.styleInfo?.textColor
        button.bgColor = data.styleInfo?.bgColor
        button.borderColor = data.styleInfo?.borderColor
        pageData.buttons = mutableListOf(button)
        // 自动展示为 1，否则为 2
        if (isAutoShow) {
            pageData.type = RecommendCardShowType.SHOW_TYPE_AUTO
        } else {
            pageData.type = RecommendCardShowType.SHOW_TYPE_MANUAL
        }
        return pageData
    }

    /**
     * The title parameter is used instead of newData.title. Button fields are copied one by one,
     * including actionType, action, textSize and hint.
     */
    fun transferData(
        title: String?,
        newData: RecommendPsgResponse.Data,
        isAutoShow: Boolean
    ): RecommendPsgPopupViewBean {
        val pageData = RecommendPsgPopupViewBean()
        pageData.title = title
        pageData.content = newData.content
        pageData.url = newData.url
        // A null buttons list leaves this empty. Null entries are skipped, so [a, null, b] yields
        // two buttons.
        pageData.buttons = ArrayList()
        newData.buttons?.forEach {
            it?.let {
                val button = RecommendPsgPopupViewBean.ButtonStyleInfo()
                button.text = it.text
                button.textColor = it.textColor
                button.bgColor = it.bgColor
                button.borderColor = it.borderColor
                button.actionType = it.actionType
                button.action = it.action
                button.textSize = it.textSize
                button.hint = it.hint
                pageData.buttons.add(button)
            }
        }
        if (isAutoShow) {
            pageData.type = RecommendCardShowType.SHOW_TYPE_AUTO
        } else {
            pageData.type = RecommendCardShowType.SHOW_TYPE_MANUAL
        }
        return pageData
    }

    fun checkCanShow(data: RecommendPsgResponse.Data): Boolean {
        val buttons = data.buttons
        // A null or empty list cannot be shown.
        if (buttons.isNullOrEmpty()) {
            return false
        }
        // Only the first two entries are checked. [null, null] and [null, null, b] both return
        // false, while [null] returns true because the size is below 2.
        if (buttons.size >= 2) {
            if (buttons[0] == null && buttons[1] == null) {
                return false
            }
        }
        return true
    }
}
