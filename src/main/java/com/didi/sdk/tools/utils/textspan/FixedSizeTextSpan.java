/*
 * A span that draws its text range at a fixed text size whatever the surrounding paint's size. It
 * keeps the paint's other attributes and centres the text vertically in the line.
 */
package com.didi.sdk.tools.utils.textspan;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public class FixedSizeTextSpan extends ReplacementSpan {

    private float textSize;

    public FixedSizeTextSpan(float textSize) {
        this.textSize = textSize;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Width is measured with the same resized paint used for drawing. fm is left unchanged, so
        // the line height still follows the surrounding text.
        TextPaint tempPaint = buildTextPaint(paint);

        CharSequence substring = text.subSequence(start, end);
        return (int) tempPaint.measureText(substring.toString());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        CharSequence substring = text.subSequence(start, end);
        TextPaint tempPaint = buildTextPaint(paint);

        // Centre the text vertically within the line
        Paint.FontMetricsInt fmi = tempPaint.getFontMetricsInt();
        // With top 0, bottom 40, y 30, ascent -20 and descent 6, this gives 20 - 23 = -3. The text
        // is then drawn at 27, which centres the glyphs from 7 to 33 on 20.
        int baseline = (bottom + top) / 2 - (fmi.descent + y + y + fmi.ascent) / 2;

        canvas.drawText(substring.toString(), x, baseline + y, tempPaint);
    }

    private TextPaint buildTextPaint(Paint paint) {
        // Copies colour, typeface and flags from the layout's paint and changes only the size, so
        // the paint passed in is not modified.
        TextPaint res = new TextPaint(paint);
        res.setTextSize(textSize);
        return res;
    }
}
