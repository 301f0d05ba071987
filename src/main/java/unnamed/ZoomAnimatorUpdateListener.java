/*
 * Animator update listener that, on each frame, reads the animated float and turns its position
 * between fromScale and toScale into a fraction. MiscUtils.scaleDeltaOffset converts that
 * fraction, together with fromValue and toValue, into an offset. The offset and the frame value
 * are then passed with the view to the image view's a method. The mode code only changes the order
 * of those arguments: mode 0 uses one order, and every other value uses the swapped one. When the
 * companion's a check on the value and fromScale returns true, three fields on the image view are
 * reset to zero.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.annotation.NonNull;

public final class ZoomAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final float fromScale;
    public final float fromValue;
    public final me.relex.largeimage.c imageView;
    public final byte mode;
    public final float toScale;
    public final float toValue;
    public final View view;

    public ZoomAnimatorUpdateListener(float fromScale, float toScale, float fromValue, float toValue, me.relex.largeimage.c imageView, View view, byte mode) {
        this.mode = mode;
        this.fromScale = fromScale;
        this.toScale = toScale;
        this.fromValue = fromValue;
        this.toValue = toValue;
        this.imageView = imageView;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
        switch (this.mode) {
            case 0: {
                me.relex.largeimage.c.a_2 companion = me.relex.largeimage.c.j;
                float value = (Float) CommonHelpers.getAnimatedValueOf(animation);
                float fromScale = this.fromScale;
                float toValue = this.toValue;
                // With fromScale 1, toScale 3 and a frame value of 2, the fraction is (2 - 1) / (3
                // - 1) = 0.5. If toScale equals fromScale, the float division yields NaN or
                // infinity instead of throwing.
                float offset = MiscUtils.scaleDeltaOffset(this.fromValue, toValue, (value - fromScale) / (this.toScale - fromScale), toValue);
                me.relex.largeimage.c target = this.imageView;
                // Mode 0 passes the offset, then the frame value, then toValue, then fromScale.
                target.a(this.view, offset, value, toValue, fromScale);
                // The reset follows the call to a, so that call still sees the field values from
                // before the reset.
                if (me.relex.largeimage.c.a_2.a(value, fromScale)) {
                    target.h = 0.0F;
                    target.g = 0.0F;
                    target.i = 0;
                }
                return;
            }
            default: {
                me.relex.largeimage.c.a_2 companion = me.relex.largeimage.c.j;
                float value = (Float) CommonHelpers.getAnimatedValueOf(animation);
                float fromScale = this.fromScale;
                float toValue = this.toValue;
                float offset = MiscUtils.scaleDeltaOffset(this.fromValue, toValue, (value - fromScale) / (this.toScale - fromScale), toValue);
                me.relex.largeimage.c target = this.imageView;
                // The default mode swaps both pairs, passing the frame value before the offset and
                // fromScale before toValue.
                target.a(this.view, value, offset, fromScale, toValue);
                if (me.relex.largeimage.c.a_2.a(value, fromScale)) {
                    target.h = 0.0F;
                    target.g = 0.0F;
                    target.i = 0;
                }
                return;
            }
        }
    }
}
