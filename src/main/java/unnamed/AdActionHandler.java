package unnamed;

import android.view.View;

/**
 * Ad clicks in the story3 reader rows; every callback is optional.
 */
public interface AdActionHandler {
    /** A reward-video entry of an inline ad was tapped. */
    default void onAdClick(RewardVideoBean reward) {
    }

    /** The close button of an inline ad was tapped. */
    default void onAdInvalidClose(ReaderBlock.DialogueAd ad) {
    }

    /** The video-ad card of a footer ad row at this adapter position was tapped. */
    default void onClickVideoAdCard(View view, int position) {
    }
}
