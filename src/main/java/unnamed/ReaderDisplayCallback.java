package unnamed;

import com.velvoto.crucio.feature.story.story.block.StoryBlock;

/**
 * Unlock entries shown on the story3 reader's locked-chapter row; every callback is optional.
 */
public interface ReaderDisplayCallback {
    /** The "watch a video to read" entry of a locked chapter was tapped. */
    default void onFooterBlockFileReadAndReward(StoryBlock lock, StoryBlock.RewardData reward) {
    }
}
