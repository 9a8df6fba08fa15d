/*
 * Holds the callback through which the voice assistant entry reports being hidden or shown.
 */
package com.peltelin.driver.order_serving.voiceassistant.view

interface VoiceAssistantListeners {
    fun interface VisibilityListener {
        fun onVisibilityChanged(hidden: Boolean)
    }
}
