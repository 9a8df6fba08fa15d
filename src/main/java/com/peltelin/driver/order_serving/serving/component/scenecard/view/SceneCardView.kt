package com.peltelin.driver.order_serving.serving.component.scenecard.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** Item view of the passenger-card top area: trip-scene card (operation mark) of the serving page. */
class SceneCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
