package unnamed

import androidx.core.view.isVisible
import com.velvoto.crucio.databinding.IncludeMomentFeedStoryCardBinding

/**
 * Binds the story card body of a moment row (include_moment_feed_story_card): the empty title when
 * the row has no story, and the like row. Ported from the older MomentFeedStoryCardComponent onto
 * MomentFeedItem.StoryItem and DiscussTarget.
 */
class StoryBinder(val binding: IncludeMomentFeedStoryCardBinding, val config: MomentConfig) {
    val likePanel = CommonLikePanel(binding.likeLayout)
    val clickHandler = MomentItemClickHandler(config)

    /** [isSticky] is whether the moment is stuck to the top of the list (stick/unstick menu entry). */
    fun bind(item: MomentFeedItem.StoryItem, target: DiscussTarget, isSticky: Boolean) {
        clickHandler.update(item, target, isSticky)
        binding.emptyTitle.isVisible = item.storyComposite == null
        likePanel.bind(item, config, target, isSticky, false)
    }
}

/** The notification rows' name for the same story card holder. */
typealias MomentStoryBinder = StoryBinder
