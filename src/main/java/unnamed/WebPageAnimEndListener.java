package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lorradex.lwo.BottomGradientHintView;
import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

public class WebPageAnimEndListener extends AnimatorListenerAdapter {
    public final TTSevenScreenWebPageActivity activity;

    public WebPageAnimEndListener(TTSevenScreenWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.I = true;
        activity.J = false;
        activity.S = 0.0f;
        BottomGradientHintView bottomGradientHintView = activity.a0;
        if (bottomGradientHintView != null) {
            // 8 is View.GONE, so the hint is hidden and takes no layout space.
            bottomGradientHintView.setVisibility(8);
        }
        activity.D(0.0f);
    }
}
