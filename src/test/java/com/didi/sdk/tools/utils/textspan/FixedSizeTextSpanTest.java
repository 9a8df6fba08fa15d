/*
 * Checks that FixedSizeTextSpan.getSize measures its slice of the text at the span's own size and
 * leaves the given paint's size unchanged.
 */
package com.didi.sdk.tools.utils.textspan;

import static org.junit.Assert.assertEquals;

import android.text.TextPaint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FixedSizeTextSpanTest {

    @Test
    public void measuresAtItsOwnSizeAndLeavesThePaint() {
        TextPaint paint = new TextPaint();
        paint.setTextSize(10f);
        TextPaint sized = new TextPaint();
        sized.setTextSize(40f);
        // Characters 2 to 5 of "xxabcxx" are "abc", measured at size 40 instead of the paint's 10;
        // no font metrics are passed.
        int width = new FixedSizeTextSpan(40f).getSize(paint, "xxabcxx", 2, 5, null);
        assertEquals((int) sized.measureText("abc"), width);
        assertEquals(10f, paint.getTextSize(), 0f);
    }
}
