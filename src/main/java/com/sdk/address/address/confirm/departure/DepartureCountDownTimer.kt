/*
 * Wraps a one-shot five-second countdown: start sets the listener's button text and starts it
 * once, the listener's finish runs at the end, and stop resets the listener and cancels.
 */
package com.sdk.address.address.confirm.departure

import android.os.CountDownTimer

class DepartureCountDownTimer {

    var mCountDownTimerListener: CountDownTimerListener? = null

    private var isCountDownTimerStart = false

    private var mCountDownTimer: CountDownTimer? = object : CountDownTimer(TIME_TOTAL, TIME_INTERVAL) {
        // Ticks arrive every second but do nothing; only the end of the countdown reaches the
        // listener.
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            mCountDownTimerListener?.finish()
        }
    }

    // Only the first call starts the countdown; later calls are ignored.
    fun start(resetButtonText: String) {
        if (!isCountDownTimerStart) {
            isCountDownTimerStart = true
            mCountDownTimerListener?.resetButtonText(resetButtonText)
            mCountDownTimer?.start()
        }
    }

    fun stop() {
        // The start flag is not cleared here, so start stays ignored after stop.
        mCountDownTimerListener?.reset()
        mCountDownTimer?.cancel()
    }

    companion object {
        const val TIME_TOTAL: Long = 5000
        const val TIME_INTERVAL: Long = 1000
    }
}
