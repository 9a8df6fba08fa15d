package com.didi.nav.driving.glidewrapper.transformation;

/** A bitmap transformation carried by a request; type 0 = center crop, 1 = round rect. */
public abstract class BitmapTransformationWrapper {
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
