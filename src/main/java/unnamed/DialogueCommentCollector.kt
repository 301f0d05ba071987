/*
 * Collects comment entries from a flow and inserts each one into the view model's pager through
 * DialogCommentInsertAction, keyed by the entry's comment uuid. The action writes any index it
 * finds into a shared IntRef.
 */
package unnamed

import com.velvoto.crucio.feature.story3.dialogue_comment.comments.Story3DialogueCommentPageFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class DialogueCommentCollector(private val fragment: Story3DialogueCommentPageFragment) :
    FlowCollector<CommentEntry> {
    override suspend fun emit(value: CommentEntry) {
        fragment.requireViewModel().apply {
            val target = value.detail.comment.uuid
            val indexRef = Ref.IntRef().also { it.element = -1 }
            pager.update(DialogCommentInsertAction(indexRef, value, target, 1.toByte()))
            // stays -1 unless the action stores an index
            val lastIndex = indexRef.element
            // With -1, currentIndex keeps its previous position.
            if (lastIndex != -1) {
                currentIndex = lastIndex
            }
        }
    }
}
