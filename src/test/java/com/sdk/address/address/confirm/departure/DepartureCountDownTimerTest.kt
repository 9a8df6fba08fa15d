/*
 * Checks DepartureCountDownTimer on the main looper. start sends the button text once and finishes
 * after five seconds, and a second start while running is ignored. stop reports reset and cancels
 * the finish, and a start after that does nothing.
 */
package com.sdk.address.address.confirm.departure

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DepartureCountDownTimerTest {
    private val calls = ArrayList<String>()
    /**
     * The listener records every callback in order, so one list shows the text, finish and reset
     * calls.
     */
    private val timer = DepartureCountDownTimer().apply {
        mCountDownTimerListener = object : CountDownTimerListener {
            override fun finish() { calls.add("finish") }
            override fun resetButtonText(text: String) { calls.add("text:$text") }
            override fun reset() { calls.add("reset") }
        }
    }

    @Test
    fun countsDownFiveSecondsOnce() {
        timer.start("Confirm (5s)")
        timer.start("again")
        // After 4000 ms only the text call has been made; by 5500 ms finish has arrived.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000))
        assertEquals(listOf("text:Confirm (5s)"), calls)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(listOf("text:Confirm (5s)", "finish"), calls)
    }

    @Test
    fun stopResetsAndNeverFinishesNorRestarts() {
        timer.start("go")
        timer.stop()
        // After stop, this start sends no text, and 10 s of idling bring no finish.
        timer.start("go again")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(listOf("text:go", "reset"), calls)
    }
}
