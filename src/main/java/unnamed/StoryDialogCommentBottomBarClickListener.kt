package unnamed

import android.view.View
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.commentinput.CommentInputDialog
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.story.dialog_comment2.StoryDialogCommentTabFragment
import com.velvoto.crucio.feature.story.dialog_comment2.binder.StoryDialogCommentBottomBarBinder
import com.velvoto.crucio.feature.story.share.StoryDialogShareDialog
import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcContainerActivity

/**
 * The story dialog comment tab's bottom bar (wired by ActionDispatcher5 case 4); the binder's
 * callback is the tab fragment. 0: like, 1: share the dialog, 2: write a comment on it, else: make a
 * video highlight from it (the story3 twin's CommentBarClickListener does the same four jobs).
 */
class StoryDialogCommentBottomBarClickListener(
    val binder: StoryDialogCommentBottomBarBinder,
    val action: Byte
) : View.OnClickListener {

    override fun onClick(view: View) {
        val fragment = binder.callback as StoryDialogCommentTabFragment
        when (action.toInt()) {
            0 -> fragment.TabCallback().onLikeClick()

            // The dialog's share sheet, as the older dialog comment screen opens it.
            1 -> DialogUtil.showDialog(
                StoryDialogShareDialog.newInstance(fragment.tabViewModel.dialogUuid),
                StoryDialogShareDialog::class.java,
                fragment.parentFragmentManager
            )

            // Comment type 4 is a dialog comment, as the dialog comment page opens its input.
            2 -> {
                if (!AuthStore.instance.isLoggedIn) {
                    LandingActivity.start(fragment.requireContext())
                    return
                }
                val config = CommentInputConfig.create(4, fragment.tabViewModel.dialogUuid, null, null, false)
                DialogUtil.showDialog(CommentInputDialog.newInstance(config), CommentInputDialog::class.java, fragment.parentFragmentManager)
            }

            else -> {
                if (!AuthStore.instance.isLoggedIn) {
                    LandingActivity.start(fragment.requireContext())
                    return
                }
                val story = fragment.storyViewModel.storyCompositeFlow.value ?: return
                val dialog = fragment.tabViewModel.dialog.dialog ?: return
                val draftModel = VideoHighlightDraftModel(
                    story.story,
                    story.xstory?.characters ?: emptyList(),
                    listOf(dialog),
                    story.collection
                )
                VideoHighlightUgcContainerActivity.start(fragment.requireContext(), draftModel)
            }
        }
    }
}
