/*
 * Animator update listener that recolors drawables while a float animation runs, with the stored
 * byte selecting the behavior. Type 0, and any type other than 0 or 1, redraw a GradientDrawable
 * from buildGradientColors. Type 1 tints two MaterialShapeDrawables with one composite color. The
 * first constructor takes the type from its caller; the second always uses type 1.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailActivity;
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity;
import com.velvoto.crucio.feature.base.BaseActivity;

public final class ColorAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Only 0 and 1 have their own branches; every other value takes the default branch, which
     * casts the target to the single-chat activity.
     */
    public final byte type;
    public final int color;
    public final Drawable drawable;
    public final Object target;

    public ColorAnimationListener(GradientDrawable gradientDrawable, BaseActivity baseActivity, int i, byte b) {
        this.type = b;
        this.drawable = gradientDrawable;
        this.target = baseActivity;
        this.color = i;
    }

    public ColorAnimationListener(int i, MaterialShapeDrawable materialShapeDrawable, MaterialShapeDrawable materialShapeDrawable2) {
        this.type = 1;
        this.color = i;
        this.drawable = materialShapeDrawable;
        this.target = materialShapeDrawable2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        byte type = this.type;
        int color = this.color;
        Object target = this.target;
        Drawable drawable = this.drawable;
        switch (type) {
            case 0: {
                GradientDrawable gradient = (GradientDrawable) drawable;
                AiChatGroupDetailActivity activity = (AiChatGroupDetailActivity) target;
                AiChatGroupDetailActivity.Companion companion = AiChatGroupDetailActivity.Companion;
                // The animated value must be a Float or the cast fails; getClass on the next line
                // throws NullPointerException if the target is null.
                float floatValue = (Float) CommonHelpers.getAnimatedValueOf(it);
                activity.getClass();
                gradient.setColors(AiChatGroupDetailActivity.Companion.buildGradientColors(floatValue, color));
                return;
            }
            case 1: {
                MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) drawable;
                MaterialShapeDrawable materialShapeDrawable2 = (MaterialShapeDrawable) target;
                // The animated value scales alpha up to 230: a value of 0.5 gives alpha 115 and a
                // value of 1 gives 230. That alpha goes onto the stored color before it is
                // composited over a fixed base color. ColorUtils rejects alpha outside 0 to 255,
                // so values much above 1 fail. The same composite is applied to both drawables.
                int compositeColors = ColorUtils.compositeColors(1714499889,
                        ColorUtils.setAlphaComponent(color, (int) (((Float) CommonHelpers.getAnimatedValueOf(it)).floatValue() * 230.0F)));
                DimenUtils.applyTint(compositeColors, materialShapeDrawable);
                DimenUtils.applyTint(compositeColors, materialShapeDrawable2);
                return;
            }
            default: {
                GradientDrawable gradient = (GradientDrawable) drawable;
                AiChatSingleDetailActivity activity = (AiChatSingleDetailActivity) target;
                AiChatSingleDetailActivity.Companion companion = AiChatSingleDetailActivity.Companion;
                float floatValue = (Float) CommonHelpers.getAnimatedValueOf(it);
                activity.getClass();
                gradient.setColors(AiChatGroupDetailActivity.Companion.buildGradientColors(floatValue, color));
                return;
            }
        }
    }
}
