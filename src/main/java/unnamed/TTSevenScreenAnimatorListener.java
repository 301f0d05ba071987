package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

public class TTSevenScreenAnimatorListener extends AnimatorListenerAdapter {
    public final TTSevenScreenWebPageActivity activity;

    public TTSevenScreenAnimatorListener(final TTSevenScreenWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        // The fields are written on the activity object held at construction.
        activity.I = false;
        activity.J = false;
        activity.S = this.activity.K;
    }
}
