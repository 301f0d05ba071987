/*
 * Callback contract between story views and their host. Only onImageLoaded must be implemented.
 * Every other method has a default that returns an empty or fixed value or does nothing, so a host
 * overrides just the events it handles. Defaults that check a parameter still throw on a null
 * argument, even though they do nothing else.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story.story.StoryViewModel;
import com.velvoto.crucio.feature.story.story.block.StoryBlock;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import me.relex.largeimage.LargeImageInfo;

public interface StoryViewCallback {
    /**
     * The one method without a default, so every implementer must handle a loaded large image.
     */
    void onImageLoaded(LargeImageInfo info);

    /**
     * Defaults to an empty list, so a view reading the items gets none until a host supplies them.
     */
    default List getItems() {
        return CollectionsKt.emptyList();
    }

    /**
     * Null by default, meaning no current block; callers must handle that.
     */
    default StoryBlock getCurrentBlock() {
        return null;
    }

    /**
     * Falls back to the shared StoryInsets.DEFAULT instance.
     */
    default StoryViewModel.StoryInsets getDefaultState() {
        StoryViewModel.StoryInsets.Companion.getClass();
        return StoryViewModel.StoryInsets.DEFAULT;
    }

    /**
     * Only direction is checked; index passes through unchecked.
     */
    default void onItemChange(DialogComposite direction, int index) {
        Intrinsics.checkNotNullParameter(direction, "direction");
    }

    default void onItemShow(CollectionBean direction) {
        Intrinsics.checkNotNullParameter(direction, "direction");
    }

    /**
     * Only direction is checked, so view may be null in the default.
     */
    default void onItemClick(View view, DialogComposite direction, int itemsCount) {
        Intrinsics.checkNotNullParameter(direction, "direction");
    }

    default void onTitleChanged(String content) {
        Intrinsics.checkNotNullParameter(content, "content");
    }

    default void onSearch(String variables) {
        Intrinsics.checkNotNullParameter(variables, "variables");
    }

    /** A red packet in a dialogue was tapped (ClickActionListener 27); empty uuids when missing. */
    default void onRedPacketClick(String dialogUuid, String redPacketUuid) {
    }

    default void onRetry() {
    }

    /** A story of the story end's relative row was tapped (ClickDispatcher 18); source may be null. */
    default void openStory(StoryComposite storyComposite, String source) {
    }

    /** The "more" button under the recommended stories of a story's end (ClickCallback 3). */
    default void onStoryClick() {
    }

    default void onTagClick(String url) {
    }

    default void onUrlClick(String url) {
    }

    default void onVisibilityChanged(boolean visible) {
    }

    default void onLoadingChanged(boolean loading) {
    }

    default void onPageEnd() {
    }

    default void onRefresh() {
    }

    /**
     * This default has no null check, unlike the other item callbacks.
     */
    default void onPayment(PurchaseOption direction) {
    }

    default void onReadItemSelected(CollectionBean direction) {
        Intrinsics.checkNotNullParameter(direction, "direction");
    }

    default void onRecommendSelected(RewardVideoBean direction) {
        Intrinsics.checkNotNullParameter(direction, "direction");
    }

    default void onCommentClick(StoryComposite direction) {
        Intrinsics.checkNotNullParameter(direction, "direction");
    }

    /**
     * Only storyComposite is checked, so variables may be null.
     */
    default void onReplySent(StoryComposite storyComposite, String variables) {
        Intrinsics.checkNotNullParameter(storyComposite, "storyComposite");
    }

    /**
     * The default checks neither string, so both may be null.
     */
    default void onShareClick(String content, String url) {
    }

    default void onShareRequested(RewardVideoBean direction) {
        Intrinsics.checkNotNullParameter(direction, "direction");
    }

    default void onClose() {
    }

    default void onFinish() {
    }

    /** The footer block's free-card entrance was tapped. */
    default void onFreeCardClick() {
    }

    /** The footer block's VIP entrance was tapped. */
    default void onBuyVipClick(StoryBlock storyBlock, StoryBlock.BuyVipData buyVipData) {
    }

    /** The footer block's reward-video unlock was tapped. */
    default void onRewardVideoClick(StoryBlock.RewardData rewardData, StoryBlock storyBlock) {
    }
}
