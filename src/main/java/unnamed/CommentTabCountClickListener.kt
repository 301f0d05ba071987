package unnamed

import android.view.View
import androidx.viewbinding.ViewBinding
import com.velvoto.crucio.databinding.IncludeStory3DialogueCommentTabBinding
import com.velvoto.crucio.databinding.IncludeStoryDialogCommentTabBinding

/**
 * The count beside a dialogue comment tab: a tap on it is a tap on its tab (mode 0 the comment
 * tab, 1 the audio tab), so the tab's own listener switches the page. [binding] is the story3 or
 * the story dialogue comment tab binding.
 */
class CommentTabCountClickListener(
    private val binding: ViewBinding,
    private val mode: Byte
) : View.OnClickListener {
    override fun onClick(view: View) {
        val tabView = when (val b = binding) {
            is IncludeStory3DialogueCommentTabBinding -> if (mode.toInt() == 0) b.commentTabView else b.audioTabView
            is IncludeStoryDialogCommentTabBinding -> if (mode.toInt() == 0) b.commentTabView else b.audioTabView
            else -> return
        }
        tabView.performClick()
    }
}
