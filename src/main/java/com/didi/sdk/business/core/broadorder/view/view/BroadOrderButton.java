/*
 * Builds a centred vertical button in code: three text lines over a progress spinner, on a rounded
 * background coloured by setState(). The loading flag, shared by show() and the loading methods,
 * keeps the message lines hidden while a request runs, and cancelCountDown() brings the message
 * back. The pulse runnable reposts itself every 600 ms on the view's queue until setState() or
 * stopAnimation() removes it.
 */
package com.didi.sdk.business.core.broadorder.view.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Button of an order page: a title, a message and a sub-message (the countdown) under it, and a
 * loading state while its request runs. State 1 is the grab / accept style (it pulses), 0 the refuse style.
 */
public class BroadOrderButton extends LinearLayout {
    private final TextView title;
    private final TextView msg;
    private final TextView subMsg;
    private final ProgressBar progress;
    private static final long PULSE_MS = 600L;
    /** The grab button breathes (its alpha alternates) until it is pressed or stopped. */
    private final Runnable pulse = new Runnable() {
        @Override
        public void run() {
            // From 1.0 the alpha drops to 0.8, and anything lower returns to 1.0, so the two
            // values alternate.
            setAlpha(getAlpha() < 1f ? 1f : 0.8f);
            postDelayed(this, PULSE_MS);
        }
    };
    private boolean loading;

    public BroadOrderButton(Context context) {
        this(context, null);
    }

    public BroadOrderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        title = addText(18);
        msg = addText(12);
        subMsg = addText(12);
        msg.setVisibility(GONE);
        subMsg.setVisibility(GONE);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Applies the refuse-style background and text colours at creation, so the button has them
        // even without a setState() call.
        setState(0);
    }

    private TextView addText(int sp) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    public void setState(int state) {
        GradientDrawable bg = new GradientDrawable();
        // 12 dp in pixels, e.g. 24 px at density 2.0.
        bg.setCornerRadius(12 * getResources().getDisplayMetrics().density);
        bg.setColor(state == 1 ? Color.parseColor("#FF7F41") : Color.parseColor("#F3F4F5"));
        setBackground(bg);
        int text = state == 1 ? Color.WHITE : Color.parseColor("#666666");
        title.setTextColor(text);
        msg.setTextColor(text);
        subMsg.setTextColor(text);
        // Removing any pending pulse first means setState(1) called twice does not run two loops,
        // and setState(0) stops the breathing.
        stopAnimation();
        if (state == 1) {
            postDelayed(pulse, PULSE_MS);
        }
    }

    public void setText(int resId) {
        title.setText(resId);
    }

    public void setMsg(String text) {
        show(msg, text);
    }

    public void setSubMsg(String text) {
        show(subMsg, text);
    }

    private void show(TextView tv, String text) {
        tv.setText(text);
        // Null text, empty text or a running load hides the line; e.g. setSubMsg("5s") while
        // loading stores the text but keeps it hidden.
        tv.setVisibility(text == null || text.isEmpty() || loading ? GONE : VISIBLE);
    }

    public void startLoading() {
        loading = true;
        // cancelCountDown() does not restart the pulse; only a later setState(1) does.
        stopAnimation();
        title.setVisibility(GONE);
        msg.setVisibility(GONE);
        subMsg.setVisibility(GONE);
        progress.setVisibility(VISIBLE);
    }

    public boolean isProcessing() {
        return loading;
    }

    /** Ends the loading state and clears the countdown text. */
    public void cancelCountDown() {
        loading = false;
        progress.setVisibility(GONE);
        title.setVisibility(VISIBLE);
        // Re-showing the message's own text makes it visible only if it is non-empty; the
        // sub-message gets null, which hides it.
        show(msg, msg.getText().toString());
        show(subMsg, null);
    }

    public void stopAnimation() {
        removeCallbacks(pulse);
        setAlpha(1f);
    }

    public void setGrabColor(int colorRes) {
        title.setTextColor(getResources().getColor(colorRes, null));
    }

    public void setGrabMsgColor(int colorRes) {
        msg.setTextColor(getResources().getColor(colorRes, null));
    }

    public void setGrabSubMsgColor(int colorRes) {
        subMsg.setTextColor(getResources().getColor(colorRes, null));
    }

    public void setButtonBackground(int drawableRes) {
        setBackgroundResource(drawableRes);
    }
}
