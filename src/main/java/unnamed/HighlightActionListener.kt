/*
 * Routes clicks on the video highlight detail screen to one of several actions, chosen by the byte
 * code passed when the listener is built, so one class serves every button. Comment and share open
 * dialogs on the activity's fragment manager, back finishes the activity, more shows an action
 * sheet whose one item depends on who wrote the highlight, and toggle flips the download state.
 * Story and avatar navigate away, and any other code saves the video once storage permissions are
 * held. All state is read from and written to the activity's viewModel.
 */
package unnamed

import unnamed.PermissionsHelper as PermissionConstants
import android.view.Gravity
import android.view.View
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.crucio.feature.video_highlight.detail.VideoHighlightDetailActivity
import com.velvoto.crucio.feature.video_highlight.detail.comment2.VideoHighlightComment2Dialog
import com.velvoto.crucio.feature.video_highlight.detail.share.VideoHighlightDetailShareDialog
import com.velvoto.crucio.ui.permission.StorageWritePermissionDialog

private const val ACTION_COMMENT: Byte = 0
private const val ACTION_SHARE: Byte = 1
private const val ACTION_BACK: Byte = 2
private const val ACTION_MORE: Byte = 3
private const val ACTION_TOGGLE: Byte = 4
private const val ACTION_OPEN_STORY: Byte = 5
private const val ACTION_AVATAR: Byte = 6

/**
 * Each instance is bound to one action for its whole life, so a separate listener is created per
 * button.
 */
class HighlightActionListener(val activity: VideoHighlightDetailActivity, val action: Byte) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            ACTION_COMMENT -> {
                val dialog = VideoHighlightComment2Dialog()
                // Clears the shared static reply target before showing, so the new dialog does not
                // inherit one set earlier.
                VideoHighlightComment2Dialog.pendingReplyCommentId = null
                DialogShowKt.showIfAbsent(
                    dialog,
                    VideoHighlightComment2Dialog::class.java,
                    activity.supportFragmentManager
                )
            }

            ACTION_SHARE -> {
                DialogShowKt.showIfAbsent(
                    VideoHighlightDetailShareDialog(),
                    VideoHighlightDetailShareDialog::class.java,
                    activity.supportFragmentManager
                )
            }

            ACTION_BACK -> {
                activity.finish()
            }

            ACTION_MORE -> {
                // With no highlight loaded the click is ignored and no sheet appears.
                val highlight = activity.viewModel.getHighlight() ?: return
                val actionSheet: ActionSheet = ActivityActionSheet(activity)
                val receiver = highlight.highlight

                val uuid = AuthStore.account?.user?.uuid
                // With no signed-in account uuid is null, so the viewer counts as the author only
                // if authorUuid is also null.
                val isOnlyMine = uuid == receiver.authorUuid

                val onMenuItemClickListener = VideoHighlightActions(activity, 0)
                val onMenuItemLongClickListener = VideoHighlightActions(activity, 1)

                // The author gets a single item with id 0; anyone else gets a single item with id
                // 1.
                val entities = if (isOnlyMine) {
                    listOf(ActionSheet.MenuItem(0, "删除"))
                } else {
                    listOf(ActionSheet.MenuItem(1, "举报"))
                }

                actionSheet.itemClickListener = ActionCallbacks(
                    onMenuItemClickListener,
                    onMenuItemLongClickListener,
                    18
                ) as (Int, ActionSheet.MenuItem) -> Any?

                actionSheet.entities = entities

                // Anchors the sheet to the clicked view with zero offsets, aligned to its right
                // and bottom.
                actionSheet.show(view, 0, 0, Gravity.RIGHT or Gravity.BOTTOM, false)
            }

            ACTION_TOGGLE -> {
                val viewModel = activity.viewModel
                val videoInfoState = viewModel.videoInfoState
                val downloadState = viewModel.downloadState
                // Switches between the two states only once the video info is available
                if (downloadState.value == PlayerState2.Loading) {
                    if (videoInfoState.value != null && downloadState.value == PlayerState2.Loading) {
                        downloadState.value = PlayerState2.Idle
                    }
                } else {
                    if (videoInfoState.value != null && downloadState.value != PlayerState2.Loading) {
                        downloadState.value = PlayerState2.Loading
                    }
                }
            }

            ACTION_OPEN_STORY -> {
                // When the screen was reached from a story, finishing it is used instead of
                // launching the story again.
                if (activity.viewModel.fromStory) {
                    activity.finish()
                } else {
                    // Does nothing if the highlight or its story is missing.
                    val highlight = activity.viewModel.getHighlight()
                    if (highlight != null) {
                        val story = highlight.story
                        if (story != null) {
                            // The current launcher takes no source type (Story3PendingAction has
                            // no fromType), so the story opens with no pending action.
                            StoryLauncher.startCommonJump(activity, story.uuid, null)
                        }
                    }
                }
            }

            ACTION_AVATAR -> {
                // Reads the current flow value directly; a null item or null author leaves the
                // click without effect.
                val highLightItem = activity.viewModel.highlightFlow.value
                if (highLightItem != null) {
                    val user = highLightItem.author
                    if (user != null) {
                        ProfileUserFragment.start(activity, user.uuid)
                    }
                }
            }

            else -> {
                // Any action code outside 0 to 6 reaches this branch.
                val permissions = PermissionConstants.STORAGE_PERMISSIONS
                // The permission array is spread into the vararg; if any permission is missing,
                // the dialog is shown and the video is not saved on this click.
                if (!PermissionHelper.hasAllPermissions(activity, *permissions)) {
                    StorageWritePermissionDialog.showInActivity(activity)
                } else {
                    activity.viewModel.saveVideo()
                }
            }
        }
    }
}
