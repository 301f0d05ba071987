package unnamed

import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3
import com.velvoto.crucio.feature.video_highlight.drafts.VideoHighlightDraftPageFragment
import com.velvoto.crucio.feature.video_highlight.ugc.select_story.VideoHighlightUgcSelectChapterFragment

/**
 * The story detail page's video highlight publish actions (ActionClickListener2 16), by kind: 1
 * creates a highlight from the chapter picker of the open story, 2 opens the highlight drafts.
 */
class FragmentActionListener(private val fragment: StoryDetailFragment3, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        when (kind.toInt()) {
            1 -> {
                val story = fragment.storyViewModel.repository.currentStory
                VideoHighlightUgcSelectChapterFragment.start(fragment.requireContext(), story.collection.uuid, story.story.uuid)
            }
            else -> VideoHighlightDraftPageFragment.start(fragment.requireContext())
        }
    }
}
