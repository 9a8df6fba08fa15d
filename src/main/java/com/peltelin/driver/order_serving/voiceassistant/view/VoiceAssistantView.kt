package com.peltelin.driver.order_serving.voiceassistant.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** Entry of the voice assistant on the serving page; tells its listener when it is hidden or shown. */
class VoiceAssistantView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private var visibilityListener: VoiceAssistantListeners.VisibilityListener? = null

    /** The listener hears the current state at once, then every change. */
    fun setVisibilityListener(listener: VoiceAssistantListeners.VisibilityListener?) {
        visibilityListener = listener
        listener?.onVisibilityChanged(visibility != VISIBLE)
    }

    override fun setVisibility(visibility: Int) {
        val changed = visibility != getVisibility()
        super.setVisibility(visibility)
        if (changed) visibilityListener?.onVisibilityChanged(visibility != VISIBLE)
    }
}
