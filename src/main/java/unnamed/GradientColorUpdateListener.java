/*
 * Animator listener that recolors a GradientDrawable on every frame. The current float value and a
 * fixed base color go to a companion gradient builder, and the array it returns replaces the
 * drawable's colors. Kind 0 uses the group chat toolbar builder, and any other value uses the
 * single chat toolbar builder.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;

import com.velvoto.crucio.feature.ai_chat.chat_group.binder.AiChatGroupDetailToolbarBinder;
import com.velvoto.crucio.feature.ai_chat.chat_single.binder.AiChatSingleDetailToolbarBinder;

public final class GradientColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final byte kind;
    public final GradientDrawable drawable;
    /**
     * Base color passed unchanged to the gradient builder on every frame.
     */
    public final int color;

    public GradientColorUpdateListener(GradientDrawable gradientDrawable, int i, byte b) {
        this.kind = b;
        this.drawable = gradientDrawable;
        this.color = i;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        byte b = this.kind;
        int i = this.color;
        GradientDrawable gradientDrawable = this.drawable;
        switch (b) {
            case 0:
                AiChatGroupDetailToolbarBinder.Companion companion = AiChatGroupDetailToolbarBinder.Companion;
                // The animator must produce Float values; the color array is rebuilt on each frame
                // rather than cached.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                companion.getClass();
                gradientDrawable.setColors(AiChatGroupDetailToolbarBinder.Companion.createAlphaGradient(floatValue, i));
                return;
            default:
                AiChatSingleDetailToolbarBinder.Companion gradientColors = AiChatSingleDetailToolbarBinder.Companion;
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                AiChatSingleDetailToolbarBinder.Companion.getClass();
                gradientDrawable.setColors(AiChatSingleDetailToolbarBinder.Companion.createGradientColors(floatValue2, i));
                return;
        }
    }
}
