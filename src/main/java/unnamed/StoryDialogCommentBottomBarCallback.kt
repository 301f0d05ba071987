package unnamed

import com.velvoto.crucio.databinding.IncludeStoryDialogCommentBottomBarBinding

/**
 * The host of the dialog-comment bottom bar (StoryDialogCommentBottomBarBinder): handed the bound
 * bottom bar once its binding is present, to wire its views.
 */
interface StoryDialogCommentBottomBarCallback {
    fun onBind(binding: IncludeStoryDialogCommentBottomBarBinding)
}
