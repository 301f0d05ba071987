package unnamed

import android.view.View
import com.velvoto.crucio.databinding.IncludeMomentHighlightCardBinding

/** Holds the story-highlight card (cover, story, collection, author) inside a notification row. */
class MomentHighlightCardHolder(val binding: IncludeMomentHighlightCardBinding) {
    /** The cover request size: 42dp, as the story card of the same row (StoryCardHolder). */
    val coverSize = com.velvoto.crucio.api.base.ApiUrl.Image.size42

    /** Hides the card, as StoryCardHolder.hide does for the story card of the same row. */
    fun hide() {
        binding.root.visibility = View.GONE
    }
}
