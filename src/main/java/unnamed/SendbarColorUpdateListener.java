package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * The group sendbar's colour transition (ViewBindingAction 1): the input and the action backgrounds
 * take the same tint as the other chat bars at each step (ColorTransitionUpdateListener.blend).
 */
public final class SendbarColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int color;
    public final MaterialShapeDrawable inputBackground;
    public final MaterialShapeDrawable actionBackground;

    public SendbarColorUpdateListener(int color, MaterialShapeDrawable inputBackground, MaterialShapeDrawable actionBackground) {
        this.color = color;
        this.inputBackground = inputBackground;
        this.actionBackground = actionBackground;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int tint = ColorTransitionUpdateListener.blend(color, (Float) valueAnimator.getAnimatedValue());
        inputBackground.setTint(tint);
        actionBackground.setTint(tint);
    }
}
