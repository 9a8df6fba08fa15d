package com.didi.sdk.foundation.tools;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** Resource helpers over the app context. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static int getDimenPx(int resId) {
        return ContextHelper.getContext().getResources().getDimensionPixelSize(resId);
    }

    public static int getDimen(int resId) {
        return (int) ContextHelper.getContext().getResources().getDimension(resId);
    }

    /** The activity a view lives in, unwrapping context wrappers; null if none. */
    public static Activity getActivityFromView(View view) {
        Context context = view == null ? null : view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity getActivity(View view) {
        return getActivityFromView(view);
    }

    /** A colour written as "#RRGGBB"/"#AARRGGBB", or the colour resource when it is empty or bad. */
    public static int getColor(String color, int defaultColorRes) {
        if (color != null && !color.isEmpty()) {
            try {
                return Color.parseColor(color);
            } catch (IllegalArgumentException ignored) {
                // falls back to the resource colour
            }
        }
        return ContextHelper.getContext().getColor(defaultColorRes);
    }

    /** Fills the drawable with a two-colour gradient and the four corner radii (clockwise from top left). */
    public static Drawable setGradient(GradientDrawable drawable, int startColor, int endColor,
            GradientDrawable.Orientation orientation, float topLeft, float topRight, float bottomRight,
            float bottomLeft) {
        drawable.setOrientation(orientation);
        drawable.setColors(new int[]{startColor, endColor});
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight,
                bottomLeft, bottomLeft});
        return drawable;
    }
}
