package unnamed

import androidx.core.view.isVisible
import com.velvoto.crucio.databinding.IncludeMomentNewMomentBinding

/**
 * Binds the text-and-images body of a moment row (include_moment_new_moment): the moment text, or
 * the empty title when the moment is unavailable, its images, the story card it links, and the like row. Ported from the older
 * MomentNewMomentComponent onto MomentFeedItem.MomentEntry and DiscussTarget.
 */
class NewMomentBinder(val binding: IncludeMomentNewMomentBinding, val config: MomentConfig) {
    val likePanel = CommonLikePanel(binding.likeLayout)
    val clickHandler = MomentItemClickHandler(config)
    val storyCard = StoryCardHolder(binding.storyCardLayout)
    val imageHolder = MomentImageHolder(binding.momentImageLayout)

    init {
        binding.momentExpandableView.maxCollapsedLines = config.maxCollapsedLines
    }

    /**
     * [isSticky] is whether the moment is stuck to the top of the list (it picks the stick or
     * unstick menu entry); [isPayload] marks a partial rebind after a change, which lets the like
     * button animate.
     */
    fun bind(item: MomentFeedItem.MomentEntry, target: DiscussTarget, isSticky: Boolean, isPayload: Boolean = false) {
        clickHandler.update(item, target, isSticky)
        val moment = item.moment
        val shown = moment.available
        // Exactly one of the empty title and the text shows; the text is cleared on a recycled
        // view so an earlier item's text never stays.
        binding.emptyTitleView.isVisible = !shown
        binding.momentExpandableView.isVisible = shown
        binding.momentExpandableView.text = if (shown) moment.text.orEmpty() else ""
        imageHolder.bind(if (shown) moment.images else emptyList(), target)
        storyCard.bind(item.storyComposite, false, null)
        likePanel.bind(item, config, target, isSticky, isPayload)
    }
}
