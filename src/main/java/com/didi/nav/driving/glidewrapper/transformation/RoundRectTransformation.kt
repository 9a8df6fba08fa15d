package com.didi.nav.driving.glidewrapper.transformation

/**
 * Bitmap transformation that keeps a corner radius and sets type code 1.
 */
class RoundRectTransformation(val radius: Int) : BitmapTransformationWrapper() {
    init {
        setType(1)
    }
}
