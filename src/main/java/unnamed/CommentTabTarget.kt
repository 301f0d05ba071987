package unnamed

import com.velvoto.crucio.databinding.IncludeStoryDialogCommentTabBinding

/**
 * The host of the dialog-comment tab strip (StoryDialogCommentTabBinder): handed the bound tab
 * layout once its binding is present, to wire its tabs.
 */
interface CommentTabTarget {
    fun onBind(binding: IncludeStoryDialogCommentTabBinding)
}
