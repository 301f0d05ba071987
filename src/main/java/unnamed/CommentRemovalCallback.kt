/*
 * Acts as a callback that takes the current comment list, deletes the item whose comment uuid
 * equals the target's, and then passes the list to the view model for cleanup. The kind byte picks
 * the view model type that viewModel is cast to, so the two must match or the cast throws.
 */
package unnamed

import androidx.lifecycle.ViewModel
import com.velvoto.crucio.feature.story.dialog_comment2.comments.DialogCommentPage2ViewModel
import com.velvoto.crucio.feature.story3.dialogue_comment.comments.Story3DialogueCommentPageViewModel
import unnamed.CommentListItem32 as CommentListItem

// Removes the first comment item matching the target comment, then lets the owning view model tidy the list
class CommentRemovalCallback(
    val target: CommentListItem.Ad,
    val viewModel: ViewModel,
    val kind: Byte,
    ) : (Any?) -> Unit {
    override fun invoke(paramObject: Any?) {
        val target = this.target
        // The argument must be a mutable list of items. A null argument throws at the non-null
        // assertion below.
        val mutableList = paramObject as MutableList<CommentListItem?>?
        when (this.kind.toInt()) {
            0 -> {
                val iterator: MutableIterator<CommentListItem?> = mutableList!!.listIterator()
                while (iterator.hasNext()) {
                    val commentListItem: CommentListItem? = iterator.next()
                    // Only Ad items are compared. The break stops after the first match, so later
                    // items with the same uuid stay in the list.
                    if (commentListItem is CommentListItem.Ad && commentListItem.comment.uuid == target.comment.uuid) {
                        iterator.remove()
                        break
                    }
                }
                (viewModel as DialogCommentPage2ViewModel).removeEdgeMarkers(mutableList as MutableList<CommentListItem>)
            }
            else -> {
                // Any kind other than 0 takes this branch. It repeats the same removal but hands
                // the list to the Story3 view model.
                val iterator: MutableIterator<CommentListItem?> = mutableList!!.listIterator()
                while (iterator.hasNext()) {
                    val commentListItem: CommentListItem? = iterator.next()
                    if (commentListItem is CommentListItem.Ad && commentListItem.comment.uuid == target.comment.uuid) {
                        iterator.remove()
                        break
                    }
                }
                (viewModel as Story3DialogueCommentPageViewModel).removeEdgeMarkers(mutableList as MutableList<CommentListItem>)
            }
        }
    }
}
