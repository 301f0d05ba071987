/*
 * Turns each overlay event collected from a flow into UI work on the highlight draft container
 * activity. Depending on the event type, it shows a delete confirmation, finishes the activity,
 * pushes or pops the chat selection fragment, or opens the detail page of the published highlight.
 * Every branch touches the activity's dialogs or fragment manager, so emit is called from the
 * collecting coroutine with this activity still alive.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.video_highlight.detail.VideoHighlightDetailActivity
import com.velvoto.crucio.feature.video_highlight.ugc.container.DeleteDraftClickListener
import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcContainerActivity
import com.velvoto.crucio.feature.video_highlight.ugc.select_chat.VideoHighlightUgcSelectChatFragment
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.flow.FlowCollector

class ContainerEventCollector(
    private val activity: VideoHighlightUgcContainerActivity
) : FlowCollector<OverlayEvent> {
    override suspend fun emit(value: OverlayEvent) {
        when (value) {
            is OverlayEvent.DeleteAlert -> {
                // The positive button hands deletion to DeleteDraftClickListener with this
                // activity; the negative button gets no listener.
                val builder = AppAlertDialog.AlertBuilder(activity)
                    .setTitle("确认删除高光草稿?")
                    .setMessage("删除后，高光草稿将不可恢复")
                    .setPositiveButton(R.string.delete, DeleteDraftClickListener(activity))
                    .setNegativeButton(R.string.cancel, null)
                builder.show()
            }
            is OverlayEvent.DeleteComplete -> {
                activity.finish()
            }
            is OverlayEvent.ShowOverlayEvent -> {
                // Only the SelectChat state opens a page; any other state is ignored.
                if (value.state != EditorAction.SelectChat) return

                // Do not open the chat selection page twice
                val fragments = activity.supportFragmentManager.fragments
                // isInstance also matches subclasses of the chat selection fragment.
                if (fragments.any { VideoHighlightUgcSelectChatFragment::class.java.isInstance(it) }) return

                activity.supportFragmentManager.commit {
                    setReorderingAllowed(true)
                    val animations = AnimationResourceIds.fastFadeInOutIds
                    // The four ids are used in enter, exit, popEnter, popExit order, so
                    // fastFadeInOutIds needs at least four entries or indexing throws.
                    setCustomAnimations(animations[0], animations[1], animations[2], animations[3])
                    replace(
                        activity.binding.fragmentContainer.id,
                        VideoHighlightUgcSelectChatFragment::class.java,
                        null
                    )
                    // The back-stack name is the fragment's class name; a DismissOverlayEvent
                    // carrying that name pops this entry and everything above it.
                    addToBackStack(VideoHighlightUgcSelectChatFragment::class.java.name)
                }
            }
            is OverlayEvent.DismissOverlayEvent -> {
                // A null or empty name pops only the top entry; the pop is queued and does nothing
                // when the back stack is empty.
                if (value.backStackName.isNullOrEmpty()) {
                    activity.supportFragmentManager.popBackStack()
                } else {
                    activity.supportFragmentManager.popBackStack(
                        value.backStackName,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                }
            }
            is OverlayEvent.PublishComplete -> {
                VideoHighlightDetailActivity.start(activity, value.highlightUuid)
                // Finishing right after starting the detail page removes the container, so going
                // back from the detail page does not return to it.
                activity.finish()
            }
        }
    }
}
