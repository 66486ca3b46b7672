/*
 * Forwards every frame of a fade-in to FadeAnimator.updateFadeIn, along with the view, the
 * optional FadeListener and the animator it was created for.
 */
package kr.tordania.android.tapsonicorigin.animation;

import android.animation.ValueAnimator;
import android.view.View;

final class FadeInUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final View view;
    private final FadeAnimator.FadeListener listener;
    private final ValueAnimator animator;

    private FadeInUpdateListener(View view, FadeAnimator.FadeListener listener, ValueAnimator animator) {
        this.view = view;
        this.listener = listener;
        this.animator = animator;
    }

    /**
     * The constructor is private, so instances come only from here. The animator passed in is the
     * one handed to FadeListener.onFadeUpdate on each frame.
     */
    public static ValueAnimator.AnimatorUpdateListener create(View view, FadeAnimator.FadeListener listener, ValueAnimator animator) {
        return new FadeInUpdateListener(view, listener, animator);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator anim) {
        FadeAnimator.updateFadeIn(view, listener, animator, anim);
    }
}
