package com.didi.sdk.tools.widgets.graystyle.net

/**
 * it is used to request a flag which tells whether the app needs to display with a gray style
 */
interface GreyStyleFlagRequest {

    interface Callback {
        fun onNeedApplyGreyStyle()

        fun onNoNeedApplyGreyStyle()
    }

    /**
     * The manager only stores the answer given to the callback; nothing is re-applied.
     */
    fun request(callback: Callback)
}
