package unnamed;

import com.velvoto.crucio.feature.story.story.block.StoryBlock;

/**
 * Every callback has an empty default body, so implementers override only the ones they need.
 */
public interface StoryBlockListener {
    default void onBlockClick(StoryBlock storyBlock) {}

    default void onBlockLongPress(StoryBlock storyBlock) {}

    default void onBlockSelect(StoryBlock storyBlock) {}

    default void onEvent(PurchaseItem purchaseItem) {}

    default void onRefresh() {}

    /** The action button in a block's segment footer. */
    default void onFooterActionClick(StoryBlock storyBlock) {}

    /** The more button in a block's segment footer. */
    default void onFooterMoreClick(StoryBlock storyBlock) {}

    /** The auto-payment switch in a segment footer; [enable] is the state asked for. */
    default void onAutoPaymentClick(boolean enable) {}
}
