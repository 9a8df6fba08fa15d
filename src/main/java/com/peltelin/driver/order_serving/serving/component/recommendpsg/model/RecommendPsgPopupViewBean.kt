package com.peltelin.driver.order_serving.serving.component.recommendpsg.model

/** What the popup card shows: a web page (url) with its title, content and buttons. */
class RecommendPsgPopupViewBean {
    var title: String? = null
    var content: String? = null
    var url: String? = null
    var buttons: MutableList<ButtonStyleInfo> = ArrayList()

    /** RecommendPsgAction.RecommendCardShowType: 1 = shown automatically, 2 = by the driver. */
    var type: Int = 0

    class ButtonStyleInfo {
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
