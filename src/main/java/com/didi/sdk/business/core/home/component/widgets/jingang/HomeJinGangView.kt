/*
 * Rebuilds the link row on each refresh(): one equally weighted text per link, each click handed
 * to open(), and the row gone when the list is null or empty.
 */
package com.didi.sdk.business.core.home.component.widgets.jingang

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.business.api.Logger
import com.didi.sdk.business.core.home.model.HomeDIndexResponse

/** The quick-link row ("jin gang wei"): one entry per link, a click opens the link. */
class HomeJinGangView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** [standalone]: no growth module above, so the row keeps its own top spacing. */
    fun refresh(links: List<HomeDIndexResponse.Data.QuickLink>?, standalone: Boolean) {
        removeAllViews()
        // Top padding is 12 dp in pixels when standalone and 0 otherwise; the other sides keep
        // their padding.
        val top = if (standalone) (12 * resources.displayMetrics.density).toInt() else 0
        setPadding(paddingLeft, top, paddingRight, paddingBottom)
        links?.forEach { link ->
            addView(TextView(context).apply {
                gravity = Gravity.CENTER
                text = link.name
                setOnClickListener { open(link.link) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        visibility = if (childCount > 0) VISIBLE else GONE
    }

    private fun open(link: String?) {
        // Null or empty addresses are ignored.
        if (link.isNullOrEmpty()) return
        try {
            // NEW_TASK lets the start work from a non-activity context; if no app takes the link
            // or the start fails, the exception is only logged as a warning.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            Logger.getInstance().w("HomeJinGangView", "cannot open $link: $e")
        }
    }
}
