/*
 * Collects comment entries emitted by a flow and inserts each one into the dialog view model's
 * comment list.
 */
package unnamed

import com.velvoto.crucio.feature.story.dialog_comment2.comments.DialogCommentPage2Fragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class DialogCommentCollector(val fragment: DialogCommentPage2Fragment) : FlowCollector<CommentEntry> {
    override suspend fun emit(value: CommentEntry) {
        val entry = value
        val model = fragment.viewModel

        val list = model.commentList
        val position = entry.detail.comment.uuid
        // The -1 sentinel means no index was reported; only a changed value becomes the model's
        // pending scroll position.
        val ref = Ref.IntRef().apply { element = -1 }
        list.update(DialogCommentInsertAction(ref, entry, position, 0))
        if (ref.element != -1) {
            model.pendingScrollPosition = ref.element
        }
    }
}
