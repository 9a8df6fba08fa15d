package com.didi.sdk.tools.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image given by URL. Image loading from the network is not part of this build: the view shows a plain grey
 * placeholder while a URL is set.
 */
public class NetImageView extends ImageView {
    static final int PLACEHOLDER = 0xFFD6D6D6;
    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageUrl(String url) {
        setImageDrawable(url == null || url.isEmpty() ? null : new ColorDrawable(PLACEHOLDER));
    }

    public void loadImageUrl(String url) {
        setImageUrl(url);
    }

    public void loadImage(String url) {
        setImageUrl(url);
    }
}
