package unnamed;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTRewardVideoActivity;

/**
 * Runnable that sends the reward video activity's data to a tracker at most once per activity.
 */
public class RewardVideoFinishRunnable implements Runnable {
    public final TTRewardVideoActivity activity;

    public RewardVideoFinishRunnable(TTRewardVideoActivity tTRewardVideoActivity) {
        this.activity = tTRewardVideoActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TTRewardVideoActivity tTRewardVideoActivity = this.activity;
        // The first getAndSet(true) on y returns false and the run continues; every later run gets
        // true and returns at once.
        if (tTRewardVideoActivity.y.getAndSet(true)) {
            return;
        }
        com.lorradex.br.qh tracker = com.lorradex.br.u.hl();
        int i = TTRewardVideoActivity.E;
        tracker.hl(tTRewardVideoActivity.b, String.valueOf(tTRewardVideoActivity.f));
    }
}
