package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.velvoto.crucio.databinding.IncludeAiChatGroupDetailMenubarBinding;
import com.velvoto.crucio.databinding.IncludeAiChatSingleDetailMenubarBinding;

/**
 * The chat pages' colour transition (ViewBindingAction 0, 3 and 4): as the animator runs from 0 to 1
 * the pill's tint goes from the plain 0x66313131 to that grey laid over the target colour at alpha
 * 230, the colour the single sendbar gives its side buttons at once. kind 0: the group menubar's
 * button; 1: the single menubar's first button; 2: the given drawable (the single sendbar's input).
 */
public final class ColorTransitionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int color;
    public final Object target;
    public final byte kind;

    public ColorTransitionUpdateListener(int color, Object target, byte kind) {
        this.color = color;
        this.target = target;
        this.kind = kind;
    }

    /** The tint at this point of the transition: the base grey over the colour at alpha 230 * fraction. */
    public static int blend(int color, float fraction) {
        return ColorUtils.compositeColors(0x66313131, ColorUtils.setAlphaComponent(color, (int) (230 * fraction)));
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = (Float) valueAnimator.getAnimatedValue();
        Drawable drawable;
        switch (kind) {
            case 0:
                drawable = ((IncludeAiChatGroupDetailMenubarBinding) target).b.getBackground();
                break;
            case 1:
                drawable = ((IncludeAiChatSingleDetailMenubarBinding) target).menuButton0.getBackground();
                break;
            default:
                drawable = (Drawable) target;
                break;
        }
        if (drawable instanceof MaterialShapeDrawable) {
            drawable.setTint(blend(color, fraction));
        }
    }
}
