// Stand-in for com.airbnb.lottie.LottieAnimationView (Lottie, an AAR not on Maven Central): no JSON
// animation is fetched or drawn; the view keeps the animation's URL and "plays" it as a timed run
// (LOTTIE_RUN_MS) that its animator listeners hear start and end.
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    static final long LOTTIE_RUN_MS = 1500L;
    private final ValueAnimator run = ValueAnimator.ofFloat(0f, 1f).setDuration(LOTTIE_RUN_MS);
    private String url;

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationFromUrl(String url) {
        this.url = url;
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        run.addListener(listener);
    }

    /** Plays the animation set by URL (nothing without one). */
    public void playAnimation() {
        if (url != null) {
            run.start();
        }
    }

    public void removeAllAnimatorListeners() {
        run.removeAllListeners();
    }
}
