package unnamed;

import com.talnobex.ixvovo.openadsdk.template.rendering.reward.view2.RewardTemplateView;

/**
 * Runs one of the reward template's steps, chosen by kind: 0 shows the reward result text (when
 * the content has been shown), 2 fits the video to the ad view after layout. Kind 1 (posted one
 * second after the content completes, only when skip is enabled) has no known body here.
 */
public final class RewardRunnable implements Runnable {
    public final byte kind;
    public final RewardTemplateView target;

    public RewardRunnable(RewardTemplateView template, byte kind) {
        this.kind = kind;
        this.target = template;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RewardTemplateView.callShowResultText(this.target);
                break;
            case 2:
                RewardTemplateView.callAdjustVideoLayout(this.target);
                break;
            default:
                // Kind 1: the step it runs is not shown by the template.
                break;
        }
    }
}
