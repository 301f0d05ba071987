package unnamed

import android.view.View
import com.velvoto.crucio.databinding.IncludeMomentHighlightCardBinding

/** Holds the story-highlight card (cover, story, collection, author) inside a notification row. */
class MomentHighlightCardHolder(val binding: IncludeMomentHighlightCardBinding) {
    /** Hides the card, as StoryCardHolder.hide does for the story card of the same row. */
    fun hide() {
        binding.root.visibility = View.GONE
    }
}
