/*
 * Fades a view in or out with a ValueAnimator that runs from 0 to 1 or from 1 to 0. Each frame's
 * value is written into the view's alpha through a small update-listener class, which then tells
 * the optional FadeListener. A fade-in makes the view visible at alpha 0 when it starts; a
 * fade-out hides the view with GONE and puts alpha back to 1 when it ends. Each call starts its
 * animator at once and returns it, so the caller can cancel it.
 */
package kr.tordania.android.tapsonicorigin.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

public class FadeAnimator {

    public static ValueAnimator fadeIn(View v, int duration) {
        return fadeIn(v, duration, null);
    }

    public static ValueAnimator fadeIn(final View view, final int duration, final FadeListener listener) {
        final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(FadeInUpdateListener.create(view, listener, animator));
        animator.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
            // Alpha goes to 0 before VISIBLE so the view shows no frame at its earlier opacity
            // before the fade begins.
            view.setAlpha(0);
                view.setVisibility(View.VISIBLE);
            }
            // A fade-in calls no FadeListener method when it ends; only onFadeUpdate reaches the
            // listener.
            @Override public void onAnimationEnd(Animator animation) {

            }
            @Override public void onAnimationCancel(Animator animation) {

            }
            @Override public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(duration);
        // start() must run on a thread with a Looper; frames and listener calls then arrive on
        // that thread.
        animator.start();
        return animator;
    }

    static void updateFadeIn(View view, FadeListener listener, ValueAnimator animator, ValueAnimator anim) {
        view.setAlpha((float) anim.getAnimatedValue());
        if (listener != null) {
            listener.onFadeUpdate(view, animator);
        }
    }

    public static ValueAnimator fadeOut(final View view, int duration, final FadeListener listener) {
        final ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
        animator.addUpdateListener(FadeOutUpdateListener.create(view, listener, animator));
        animator.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
            view.setAlpha(1);
                view.setVisibility(View.VISIBLE);
            }
            @Override public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                // Alpha returns to 1 after hiding, so a later plain setVisibility(VISIBLE) shows
                // the view opaque. ValueAnimator.cancel() also calls onAnimationEnd, so a
                // cancelled fade-out still ends hidden and still calls onFadeEnd.
                view.setAlpha(1);
                if (listener != null) {
                    listener.onFadeEnd();
                }
            }
            @Override public void onAnimationCancel(Animator animation) {

            }
            @Override public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(duration);
        animator.start();
        return animator;
    }

    static void updateFadeOut(View view, FadeListener listener, ValueAnimator animator, ValueAnimator a) {
        view.setAlpha((float) a.getAnimatedValue());
        if (listener != null) {
            listener.onFadeUpdate(view, animator);
        }
    }

    public interface FadeListener {

        // called when a fade-out has finished and the view is hidden
        void onFadeEnd();

        // called on every animation frame after the view's alpha was set
        void onFadeUpdate(View view, ValueAnimator animator);
    }

}
