package com.sdk.address.address.confirm.departure

/** The departure confirm page's side of DepartureCountDownTimer. */
interface CountDownTimerListener {
    /** The countdown ran out: confirm the departure. */
    fun finish()

    /** The countdown started: show this text on the confirm button. */
    fun resetButtonText(text: String)

    /** The countdown was stopped: restore the button. */
    fun reset()
}
