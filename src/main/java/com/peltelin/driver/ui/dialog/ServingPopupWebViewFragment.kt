/*
 * Builds the card's views from the bean once, in onCreateView. The title, close mark, web content
 * and a row of generated buttons come from it. Every click goes through dismiss, which removes the
 * fragment when it is attached and then calls the chosen listener method. The listener is called
 * even when the fragment is already gone.
 */
package com.peltelin.driver.ui.dialog

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.didi.sdk.foundation.tools.ResourceUtils
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgAction
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgPopupViewBean

/**
 * Popup card of the serving page: the bean's web page (its url, else its content as HTML) in a WebView,
 * under its title, with its buttons. A "not interested" button (actionType TYPE_UNINTEREST) calls
 * onNotInterest, the others and the close mark call onClose; either way the card removes itself.
 */
class ServingPopupWebViewFragment(
    private val bean: RecommendPsgPopupViewBean,
    private val listener: DialogEventListener
) : Fragment() {

    /**
     * Implemented by the host; exactly one of the two methods is called per click.
     */
    interface DialogEventListener {
        fun onClose()
        fun onNotInterest()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.hh_serving_popup_web_view, container, false)
        root.findViewById<TextView>(R.id.serving_popup_title).text = bean.title
        root.findViewById<View>(R.id.serving_popup_close).setOnClickListener { dismiss(listener::onClose) }
        val web = root.findViewById<WebView>(R.id.serving_popup_web_view)
        web.webViewClient = WebViewClient() // links open inside the card
        val url = bean.url
        // An empty url counts as absent. A null content loads an empty page rather than failing.
        if (url.isNullOrEmpty()) web.loadData(bean.content ?: "", "text/html", "UTF-8") else web.loadUrl(url)
        val buttons = root.findViewById<LinearLayout>(R.id.serving_popup_buttons)
        for (info in bean.buttons) {
            val button = Button(inflater.context)
            button.text = info.text
            button.setTextColor(ResourceUtils.getColor(info.textColor, R.color.color_000000))
            // A size of 0 or less keeps the Button's default text size.
            if (info.textSize > 0) button.setTextSize(TypedValue.COMPLEX_UNIT_SP, info.textSize.toFloat())
            button.background = GradientDrawable().apply {
                setColor(ResourceUtils.getColor(info.bgColor, R.color.color_FFFFFF))
                // The stroke width is 2 raw pixels, so it looks thinner on denser screens.
                setStroke(2, ResourceUtils.getColor(info.borderColor, R.color.color_FFFFFF))
            }
            button.setOnClickListener {
                // Any action type other than TYPE_UNINTEREST, including the default 0, closes the
                // card.
                dismiss(if (info.actionType == RecommendPsgAction.TYPE_UNINTEREST) listener::onNotInterest else listener::onClose)
            }
            // Zero width with weight 1 splits the row evenly; for example, three buttons each take
            // a third.
            buttons.addView(button, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        return root
    }

    private fun dismiss(event: () -> Unit) {
        // The removal runs only while attached, so a second click after dismissal does not remove
        // the fragment twice.
        if (isAdded) {
            // Allowing state loss keeps a click after the activity saved its state from throwing.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
        // Runs after the removal is queued, and even when the fragment was no longer attached.
        event()
    }
}
