/*
 * Click listener that forwards a tap to StoryReaderCallbacks.onAdClick with the RewardVideoBean
 * captured at construction. The id byte picks one of three branches tied to the landscape,
 * portrait and traditional dialogue ad view holders, yet every branch makes the same onAdClick
 * call with the same item, so the visible effect does not depend on id.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentDialogueAdLandscapeViewHolder;
import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentDialogueAdPortraitViewHolder;
import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentDialogueAdTraditionalViewHolder;

public final class AdClickListener implements View.OnClickListener {
    public final byte id;
    public final StoryReaderCallbacks presenter;
    public final RewardVideoBean item;

    public AdClickListener(StoryReaderCallbacks story3ReaderPresenter, RewardVideoBean rewardVideoBean, byte b) {
        this.id = b;
        presenter = story3ReaderPresenter;
        item = rewardVideoBean;
    }

    @Override
    public final void onClick(View view) {
        // Ids 0 and 1 are matched explicitly; every other byte value, including negatives, falls
        // to the traditional-holder branch.
        switch (id) {
            case 0: {

                Story3SegmentDialogueAdLandscapeViewHolder.Companion companion = Story3SegmentDialogueAdLandscapeViewHolder.Companion;
                presenter.onAdClick(item);
                return;
            }

            case 1: {

                Story3SegmentDialogueAdPortraitViewHolder.Companion companion = Story3SegmentDialogueAdPortraitViewHolder.Companion;
                presenter.onAdClick(item);
                return;
            }

            default: {

                Story3SegmentDialogueAdTraditionalViewHolder.Companion companion = Story3SegmentDialogueAdTraditionalViewHolder.Companion;
                presenter.onAdClick(item);
                return;
            }
        }

    }
}
