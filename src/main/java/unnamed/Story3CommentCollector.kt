package unnamed

import android.os.Bundle
import androidx.fragment.app.commit
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.story3.dialogue_comment.Story3DialogueCommentTabFragment
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString

class Story3CommentCollector(
    private val fragment: Story3ReaderFragment,
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // The back callback is enabled only while a comment uuid is present, so back closes
        // comments instead of leaving the reader.
        fragment.commentBackCallback.isEnabled = value != null
        if (value != null) {
            onShow(value)
        } else {
            onHide()
        }
    }

    private fun onShow(uuid: String) {
        // The reader's UI model keeps the comment panel and bar flags (setCommentVisible, setTabVisible); this reader
        // has no comment input bar or bottom hint of its own (the tab fragment brings its bottom bar).
        fragment.uiViewModel.setCommentVisible(true)
        fragment.uiViewModel.setTabVisible(false)

        // An existing comment fragment is kept as is, so repeated emissions of a uuid never stack
        // a second one.
        val commentTabFragment = fragment.childFragmentManager.findFragmentById(R.id.comment_container)
        if (commentTabFragment != null) {
            return
        }

        // When no loaded dialogue block matches the uuid, nothing is added, though the comment UI
        // flags above stay set.
        val epSegment = fragment.segmentAdapter.currentList.filterIsInstance<ReaderBlock.Dialogue>().find { it.key == uuid }
        if (epSegment != null) {
            fragment.childFragmentManager.commit {
                setReorderingAllowed(true)
                // enter animation pair
                setCustomAnimations(AnimationResourceIds.bottomSheetAnimIds[0], AnimationResourceIds.bottomSheetAnimIds[1])
                add(
                    R.id.comment_container,
                    Story3DialogueCommentTabFragment().apply {
                        arguments = Bundle().apply {
                            // The dialogue model is passed as JSON because a Bundle cannot hold
                            // the model object directly.
                            putString("bundle_dialog", JsonHolder.json.encodeToString(epSegment.model))
                        }
                    }
                )
            }
        }
    }

    private fun onHide() {
        fragment.uiViewModel.setCommentVisible(false)
        val commentTabFragment = fragment.childFragmentManager.findFragmentById(R.id.comment_container)
        if (commentTabFragment != null) {
            fragment.childFragmentManager.commit {
                setReorderingAllowed(true)
                // exit animation pair
                setCustomAnimations(AnimationResourceIds.bottomSheetAnimIds[1], AnimationResourceIds.bottomSheetAnimIds[3])
                remove(commentTabFragment)
            }
        }

        // Whether the reader is at the list end again once the panel is gone.
        fragment.atBottom = fragment.isLastItemVisible()
    }
}
