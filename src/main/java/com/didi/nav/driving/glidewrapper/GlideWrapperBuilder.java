package com.didi.nav.driving.glidewrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** The load scope (a context); requests are built from it and paused/resumed by it. */
public class GlideWrapperBuilder {
    private final Context context;

    public GlideWrapperBuilder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public RequestWrapperBuilder<Bitmap> asBitmap() {
        return new RequestWrapperBuilder<>(this, Bitmap.class);
    }

    public RequestWrapperBuilder<Drawable> asDrawable() {
        return new RequestWrapperBuilder<>(this, Drawable.class);
    }
}
