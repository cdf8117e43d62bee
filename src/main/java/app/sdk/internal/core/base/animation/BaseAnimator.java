/*
 * Holds one AnimatorSet that subclasses fill in animate(target), along with duration, repeat count
 * and repeat mode settings that are applied only when start() runs. playOn resets the view's
 * alpha, scale, translation and rotation, then lets the subclass add its animators. start() copies
 * the repeat settings onto each ValueAnimator child and the duration onto the set, then starts it.
 * Setters return this so calls can be chained, and each instance creates its set once and reuses
 * it.
 */
package app.sdk.internal.core.base.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * base class of animation
 */

public abstract class BaseAnimator {
    /**
     * Default 1000 ms; it reaches the set only inside start(), so changing it after start() does
     * not affect a set that is already running.
     */
    public long duration = 1000L;
    public int repeatCount = 0;
    public int repeatMode = ValueAnimator.RESTART;

    public AnimatorSet animatorSet;

    public BaseAnimator() {
        animatorSet = new AnimatorSet();
    }

    public boolean isRunning() {
        return animatorSet.isRunning();
    }

    public abstract void animate(View target);

    /**
     * Restores alpha and scale to 1 and every translation and rotation to 0, so each play begins
     * from the view's neutral state; a null view is ignored.
     */
    public void resetViewState(View view) {
        if (view != null) {
            view.setAlpha(1);
            view.setScaleX(1);
            view.setScaleY(1);
            view.setTranslationX(0);
            view.setTranslationY(0);
            view.setRotation(0);
            view.setRotationY(0);
            view.setRotationX(0);
        }
    }

    public BaseAnimator setInterpolator2(Interpolator interpolator) {
        animatorSet.setInterpolator(interpolator);
        return this;
    }

    public BaseAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void start() {
        // Repeat settings go on each child because AnimatorSet has no repeat count of its own;
        // children that are not ValueAnimators keep their own values.
        for (Animator animator : animatorSet.getChildAnimations()) {
            if (animator instanceof ValueAnimator) {
                ((ValueAnimator) animator).setRepeatCount(repeatCount);
                ((ValueAnimator) animator).setRepeatMode(repeatMode);
            }
        }
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    public BaseAnimator setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    public BaseAnimator setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    /**
     * playOn only builds the animations; start() must be called afterwards to run them.
     */
    public BaseAnimator playOn(View target) {
        resetViewState(target);
        animate(target);
        return this;
    }

    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    public void cancel() {
        animatorSet.cancel();
    }
}
