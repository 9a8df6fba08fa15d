/*
 * Gson model of the recommend-passenger card answer. data carries the card text, links, styles,
 * buttons and timing. RecommendPsgPresenter ignores an answer whose data is null and passes the
 * rest to RecommendPsgUtil for the show check and conversion.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.model

import com.didi.sdk.foundation.net.BaseNetResponse

/** Answer of the recommend-passenger card request (dRecommendCard). */
class RecommendPsgResponse : BaseNetResponse() {
    /**
     * Null when the server sent no card; the banner tap then shows nothing.
     */
    var data: Data? = null

    class Data {
        var title: String? = null
        var content: String? = null
        var url: String? = null
        var iconUrl: String? = null
        var styleInfo: StyleInfo? = null
        /**
         * Both the list and its entries may be null, so readers must skip null buttons.
         */
        var buttons: List<Button?>? = null
        var contentStyle: StyleInfo? = null
        var btnStyle: StyleInfo? = null
        /**
         * Integer fields default to 0 when absent from the JSON.
         */
        var delaySeconds: Int = 0
        var needVibrate: Int = 0
    }

    /**
     * One style type is shared by the card itself, its content and its buttons, through styleInfo,
     * contentStyle and btnStyle.
     */
    class StyleInfo {
        var text: String? = null
        var textColor: String? = null
        var bgColor: String? = null
        var borderColor: String? = null
        var startColor: String? = null
        var endColor: String? = null
    }

    class Button {
        var text: String? = null
        var textColor: String? = null
        var bgColor: String? = null
        var borderColor: String? = null
        var actionType: Int = 0
        var action: String? = null
        var textSize: Int = 0
        var hint: String? = null
    }
}
