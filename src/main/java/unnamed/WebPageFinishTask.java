package unnamed;

import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

public class WebPageFinishTask implements Runnable {
    public final TTSevenScreenWebPageActivity activity;

    public WebPageFinishTask(TTSevenScreenWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TTSevenScreenWebPageActivity activity = this.activity;
        // Either flag being set makes the run a no-op.
        if (!activity.I && !activity.J) {
            activity.F();
        }
    }
}
