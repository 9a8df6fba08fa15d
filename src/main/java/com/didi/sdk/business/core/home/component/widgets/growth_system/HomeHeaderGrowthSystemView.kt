/*
 * Stacks a title above a GrowthSystemTextLabelView and fills both from a GrowthCenter in
 * refresh(), which can be called again to replace the content.
 */
package com.didi.sdk.business.core.home.component.widgets.growth_system

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.business.core.home.model.HomeDIndexResponse

/** The growth module: its title and the row of level labels, the driver's level and those below it highlighted. */
class HomeHeaderGrowthSystemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val titleView = TextView(context)
    private val labelView = GrowthSystemTextLabelView(context)

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(labelView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun refresh(growthCenter: HomeDIndexResponse.Data.GrowthCenter) {
        titleView.text = growthCenter.title
        val progress = growthCenter.growthLevelInfo?.growthLevelProgress
        // A missing link anywhere in the level_info to level_progress chain gives an empty label
        // list and level -1, an index no list entry has.
        labelView.setStageLabels(progress?.growthLevels ?: emptyList(), progress?.currentLevel ?: -1)
    }
}
