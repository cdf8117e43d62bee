/*
 * Shake effect that moves one property, named by a decoded string, through the keyframes 0, 10,
 * -10, 6, -6, 3, -3, 0, so the swings shrink and end back at 0.
 */
package app.sdk.internal.core.base.animation;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * animation of shake
 */

public class ShakeAnimator extends BaseAnimator {
    @Override
    public void animate(View target) {
        getAnimatorSet()
                .playTogether(ObjectAnimator.ofFloat(target,
                        strings.encoded.internal.codec.decoder.ByteStringDecoder.decode(new byte[]{}, 222),
                        new float[]{0.0F, 10.0F, -10.0F, 6.0F, -6.0F, 3.0F, -3.0F, 0.0F}));
    }
}
