package com.didi.sdk.tools.utils.ktx

import android.content.res.Resources
import android.util.TypedValue

/** dp to px with the system display metrics. */
fun Float.dp2px(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
