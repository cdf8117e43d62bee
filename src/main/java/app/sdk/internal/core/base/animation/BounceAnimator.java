/*
 * Bounce effect that animates two view properties, named by decoded strings, from 0 to 1 together
 * and shapes them with a piecewise-linear curve. The constructor sets 1250 ms, infinite repeats
 * and restart mode, and the reverse flag chooses how the curve begins.
 */
package app.sdk.internal.core.base.animation;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * bounce
 */

public class BounceAnimator extends BaseAnimator {
    public boolean reverse;

    /**
     * With reverse true the value holds at 0 for the first 24% of the cycle and then climbs; with
     * reverse false it holds at 1.
     */
    public BounceAnimator(boolean reverse) {
        this.reverse = reverse;
        setDuration(1250L);
        setRepeatCount(ValueAnimator.INFINITE);
        setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void animate(View target) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, strings.encoded.internal.codec.decoder.StringDecoder.decode(new byte[]{}, 189), 0.0F, 1.0F),
                ObjectAnimator.ofFloat(target, strings.encoded.internal.codec.decoder.ByteStringDecoder.decode(new byte[]{}, 33), 0.0F, 1.0F));
        getAnimatorSet().setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                // At input 0.3, reverse false gives 1 + 0.042 * 0.06 ≈ 1.0025 and reverse true
                // gives 4.583 * 0.06 ≈ 0.275. Reverse true reaches about 1.1 at 0.48; from there
                // the curve falls to about 0.93 at 0.664, rises to about 1.04 at 0.8, and ends at
                // 1.0 when input is 1.
                if (input < 0.24) {
                    return reverse ? 0f : 1f;
                }
                if (0.24 <= input && input < 0.48) {
                    return reverse ? 4.583f * (input - 0.24f) : 1 + 0.042f * (input - 0.24f);
                }
                if (input >= 0.48 && input < 0.664f) {
                    return 1.1f + (input - 0.48f) * (-0.924f);
                }
                if (input >= 0.664f && input < 0.8f) {
                    return 0.93f + (input - 0.664f) * 0.810f;
                }
                if (input >= 0.8f && input < 0.88f) {
                    return 1.04f + (0.8f - input) * 1.06f;
                }
                if (input >= 0.85f && input <= 1.0f) {
                    return 0.955f + (input - 0.85f) * 0.3f;
                }

                // Reached only for inputs above 1.0, which are returned unchanged.
                return input;
            }
        });
    }
}
