package unnamed

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStory3FooterChapterEndButtonBarBinding

/**
 * The button bar (like, comment, donate, share) of the story3 chapter-end row, over its included
 * layout. Only the like card is bound.
 */
class ChapterEndEndAdapter(val binding: IncludeStory3FooterChapterEndButtonBarBinding) {

    /** The like card shows the chapter's like (xstory); a tap hands the state it shows to the reader. */
    fun bindLike(xstory: XStoryBean?, callbacks: StoryReaderCallbacks) {
        val liked = (xstory?.likeStatus ?: 0) > 0
        val likeCount = xstory?.likeCount ?: 0
        binding.storyButtonLikeView.isActivated = liked
        binding.storyButtonLikeIconView.updateActivated(liked)
        binding.storyButtonLikeTextView.text = if (likeCount > 0) likeCount.toString() else App.getContext().getString(R.string.story_like_button)
        binding.storyButtonLikeView.setOnClickListener { callbacks.onStoryLikeClick(liked) }
    }
}
