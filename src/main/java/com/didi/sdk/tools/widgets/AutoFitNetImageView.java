package com.didi.sdk.tools.widgets;

import android.content.Context;
import android.util.AttributeSet;

/** A {@link NetImageView} whose image is fitted into its bounds, keeping the aspect ratio. */
public class AutoFitNetImageView extends NetImageView {

    public AutoFitNetImageView(Context context) {
        super(context);
        init();
    }

    public AutoFitNetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setFitImageUrl(String url) {
        setImageUrl(url);
    }
}
