/*
 * Rebuilds its children on every refresh(), so figures from an earlier call never stay behind.
 */
package com.didi.sdk.business.core.home.component.widgets.header

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.business.core.home.model.HomeDIndexResponse

/** The data panel: one column per figure (value over title); hidden when there is none. */
class HomeHeaderContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun refresh(data: HomeDIndexResponse.Data?) {
        removeAllViews()
        // Zero width with weight 1 gives every column an equal share of the row.
        data?.dataPanel?.forEach { item ->
            addView(TextView(context).apply {
                gravity = Gravity.CENTER
                // A figure without value shows "--" and one without title an empty second line,
                // e.g. value null and title "Income" give "--\nIncome".
                text = "${item.value ?: "--"}\n${item.title ?: ""}"
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        visibility = if (childCount > 0) VISIBLE else GONE
    }
}
