/*
 * Animator update listener that uses a kind byte to pick what each animation frame changes. Kinds
 * 0 and 1 tint the menubar background of a group or single chat detail binding. Kind 2 tints a
 * MaterialShapeDrawable directly. Any other kind stores the animated float into one slot of an
 * AiLoadingView and redraws it. In the tint branches, argument is a colour; in the loading branch
 * it is an array index.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.velvoto.crucio.databinding.IncludeAiChatGroupDetailMenubarBinding;
import com.velvoto.crucio.databinding.IncludeAiChatSingleDetailMenubarBinding;
import com.velvoto.crucio.ui.loading.AiLoadingView;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final byte kind;
    public final int argument;
    public final Object target;

    /**
     * Constructor for AiLoadingView: kind 3 selects the default branch, and index is the slot in
     * animatedValues to update.
     */
    public AnimatorUpdateHandler(AiLoadingView aiLoadingView, int index) {
        this.kind = (byte)3;
        this.target = aiLoadingView;
        this.argument = index;
    }

    @Override public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Drawable background;
        final byte kind = this.kind;
        Object target = this.target;
        int argument = this.argument;
        switch (kind) {
            case 0:
                IncludeAiChatGroupDetailMenubarBinding groupMenubarBinding = (IncludeAiChatGroupDetailMenubarBinding) target;
                // Alpha is the animated float times 230, truncated: 0.5 gives 115 and 1.0 gives
                // 230, so values from 0 to 1 stay within 0–255. The argument colour with that
                // alpha is then composited over the fixed constant colour.
                int groupTint = ColorUtils.compositeColors(1714499889, ColorUtils.setAlphaComponent(argument, (int) (((Float) CommonHelpers.getAnimatedValueOf(valueAnimator)).floatValue() * 230.0f)));
                background = groupMenubarBinding.menubarView.getBackground();
                // Backgrounds that are not a MaterialShapeDrawable are left untouched.
                MaterialShapeDrawable groupDrawable = background instanceof MaterialShapeDrawable ? (MaterialShapeDrawable) background : null;
                if (groupDrawable != null) {
                    groupDrawable.setTint(groupTint);
                }
                return;
            case 1:
                IncludeAiChatSingleDetailMenubarBinding singleMenubarBinding = (IncludeAiChatSingleDetailMenubarBinding) target;
                int singleTint = ColorUtils.compositeColors(1714499889, ColorUtils.setAlphaComponent(argument, (int) (((Float) CommonHelpers.getAnimatedValueOf(valueAnimator)).floatValue() * 230.0f)));
                background = singleMenubarBinding.menubarView.getBackground();
                MaterialShapeDrawable singleDrawable = background instanceof MaterialShapeDrawable ? (MaterialShapeDrawable) background : null;
                if (singleDrawable != null) {
                    singleDrawable.setTint(singleTint);
                }
                return;
            case 2:
                DimenUtils.setTintColor(ColorUtils.compositeColors(1714499889, ColorUtils.setAlphaComponent(argument, (int) (((Float) CommonHelpers.getAnimatedValueOf(valueAnimator)).floatValue() * 230.0f))), (MaterialShapeDrawable) target);
                return;
            default:
                AiLoadingView aiLoadingView = (AiLoadingView) target;
                valueAnimator.getClass();
                float[] animatedValues = aiLoadingView.animatedValues;
                Object animatedValue = ((ValueAnimator) valueAnimator).getAnimatedValue();
                animatedValue.getClass();
                // argument must be a valid index into animatedValues; invalidate then redraws the
                // view with the new value.
                animatedValues[argument] = ((Float) animatedValue).floatValue();
                aiLoadingView.invalidate();
                return;
        }
    }

    /**
     * General constructor: kinds 0 and 1 expect a menubar binding, kind 2 a MaterialShapeDrawable,
     * and any other kind an AiLoadingView.
     */
    public AnimatorUpdateHandler(int argument, Object target, byte kind) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }
}
