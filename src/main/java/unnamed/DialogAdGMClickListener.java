/*
 * Sends a share request for a reward-video ad to the story callback when the ad view is clicked.
 * There are three mode branches, one for each view holder companion they reference: landscape
 * chat, portrait chat and traditional. All three run the same step: they call onShareRequested
 * with the stored RewardVideoBean, and skip the call when the callback is null.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAdChatLandscapeGMViewHolder;
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAdChatPortraitGMViewHolder;
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAdTraditionalGMViewHolder;

public final class DialogAdGMClickListener implements View.OnClickListener {
    public final byte mode;
    /**
     * May be null, in which case clicks do nothing.
     */
    public final StoryViewCallback object;
    /**
     * Passed to the callback as is, including null; this class never reads its contents.
     */
    public final RewardVideoBean object2;

    /**
     * Both references are held for the listener's whole life and read again on each click.
     */
    public DialogAdGMClickListener(StoryViewCallback storyViewCallback, RewardVideoBean rewardVideoBean, byte b) {
        this.mode = b;
        this.object = storyViewCallback;
        this.object2 = rewardVideoBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.mode;
        StoryViewCallback storyViewCallback = this.object;
        RewardVideoBean rewardVideoBean = this.object2;
        switch (b) {
            case 0:
                DialogAdChatLandscapeGMViewHolder.Companion companion = DialogAdChatLandscapeGMViewHolder.Companion;
                if (storyViewCallback != null) {
                    storyViewCallback.onShareRequested(rewardVideoBean);
                    return;
                }
                return;
            case 1:
                DialogAdChatPortraitGMViewHolder.Companion companion2 = DialogAdChatPortraitGMViewHolder.Companion;
                if (storyViewCallback != null) {
                    storyViewCallback.onShareRequested(rewardVideoBean);
                    return;
                }
                return;
            default:
                DialogAdTraditionalGMViewHolder.Companion companion3 = DialogAdTraditionalGMViewHolder.Companion;
                if (storyViewCallback != null) {
                    storyViewCallback.onShareRequested(rewardVideoBean);
                    return;
                }
                return;
        }
    }
}
