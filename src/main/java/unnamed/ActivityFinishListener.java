package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

public class ActivityFinishListener extends AnimatorListenerAdapter {

    public final TTSevenScreenWebPageActivity activity;

    public ActivityFinishListener(TTSevenScreenWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The three fields are reset before finish() is called, and in that order.
        this.activity.H = false;
        this.activity.I = false;
        this.activity.J = false;
        this.activity.finish();
    }
}
