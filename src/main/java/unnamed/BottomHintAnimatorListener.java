/*
 * When the animation ends, calls hl on the activity's bottom gradient hint view, if one is set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lorradex.lwo.BottomGradientHintView;
import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

public class BottomHintAnimatorListener extends AnimatorListenerAdapter {
    public final TTSevenScreenWebPageActivity ctx;

    public BottomHintAnimatorListener(TTSevenScreenWebPageActivity ctx) {
        this.ctx = ctx;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // a0 is read when the animation ends, not when the listener is built.
        BottomGradientHintView hint = ctx.a0;
        if (hint != null) hint.hl();
    }
}
