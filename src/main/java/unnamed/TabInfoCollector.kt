package unnamed

import com.velvoto.crucio.feature.story.dialog_comment2.StoryDialogCommentTabFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Writes the dialog's comment counts into the tab strip: the comment tab counts the comments that
 * are neither audio nor video, the audio tab the audio comments (the split CommentTabBinder uses);
 * a zero count shows no number.
 */
class TabInfoCollector(private val fragment: StoryDialogCommentTabFragment) : FlowCollector<DialogCommentCounts> {
    override suspend fun emit(value: DialogCommentCounts) {
        val binding = fragment.tabBinder.binding ?: return
        val commentCount = value.commentCount - value.audioCommentCount - value.videoCommentCount
        binding.commentTabCountView.text = if (commentCount > 0) commentCount.toString() else ""
        binding.audioTabCountView.text = if (value.audioCommentCount > 0) value.audioCommentCount.toString() else ""
    }
}
