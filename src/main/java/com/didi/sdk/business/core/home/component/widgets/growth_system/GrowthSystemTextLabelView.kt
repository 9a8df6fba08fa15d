/*
 * Renders a horizontal row of growth-level names, one equal-width label per level, with every
 * label up to the current stage in the active color. Each call to setStageLabels discards the old
 * labels and rebuilds the whole row through createLabelView, which applies the two colors held by
 * the view.
 */
package com.didi.sdk.business.core.home.component.widgets.growth_system

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.didi.sdk.business.core.home.model.HomeDIndexResponse

class GrowthSystemTextLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    
    // 定义颜色
    private val activeTextColor: Int = Color.parseColor("#683920")      // 激活状态文字色
    private val inactiveTextColor: Int = Color.parseColor("#967665")    // 未激活状态文字色
    
    init {
        // Horizontal orientation is what lets the zero-width, weight-1 labels split the row's
        // width evenly.
        orientation = HORIZONTAL
    }
    
    /**
     * 设置阶段标签
     * @param labels 阶段标签列表
     * @param currentStage 当前激活的阶段
     */
    fun setStageLabels(labels: List<HomeDIndexResponse.Data.GrowthCenter.GrowthLevelInfo.GrowthLevelProgress.GrowthLevel>, currentStage: Int) {
        // 清空旧的标签View
        this.removeAllViews()
        // 添加新的标签View
        labels.forEachIndexed { index, stage ->
            val stageName = stage.levelName
            // The list position, not any level number, is compared with currentStage, so
            // currentStage acts as a zero-based index into labels.
            val labelView = createLabelView(stageName, index, currentStage)
            addView(labelView)
        }
    }
    
    /**
     * 创建单个标签View
     * @param label 标签文本
     * @param index 当前标签在列表中的位置
     * @param activeStage 当前激活的阶段
     */
    private fun createLabelView(label: String, index: Int, activeStage: Int): TextView {
        return TextView(context).apply {
            // 布局参数 - 每个标签平分宽度，居中对齐
            layoutParams = LayoutParams(
                0,                  // 宽度设为0，通过weight平分
                ViewGroup.LayoutParams.WRAP_CONTENT, // 高度自适应内容
                1f                  // 每个标签weight为1，平分宽度
            )
            gravity = Gravity.CENTER
            
            // 确保最多只有一行
            maxLines = 1
            // Caps the text width at five ems, so longer names are cut with an ellipsis at the end
            // instead of wrapping.
            maxEms = 5
            ellipsize = TextUtils.TruncateAt.END
            isSingleLine = true
            
            // 设置字体大小12sp
            textSize = 12f
            
            // 设置文本内容
            text = label
            
            // 根据位置判断是否为激活状态
            val isActive = index <= activeStage
            // With four labels and currentStage 1, labels 0 and 1 get the active color and labels
            // 2 and 3 the inactive one; a negative stage leaves all inactive.
            setTextColor(if (isActive) activeTextColor else inactiveTextColor)
        }
    }
}
