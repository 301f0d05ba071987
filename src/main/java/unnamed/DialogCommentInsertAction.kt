/*
 * Inserts one comment entry into a mutable comment list unless an entry with the same uuid is
 * already present, and records where it landed in the shared IntRef so the caller can read the
 * position afterwards. The new item goes just after the first LatestTitle marker; when no marker
 * exists, a marker and then the item are appended to the end. Both insertSource branches run the
 * same steps.
 */
package unnamed

import kotlin.jvm.internal.Ref
import unnamed.CommentListItem32 as CommentListItem

class DialogCommentInsertAction(
    private val insertedIndexRef: Ref.IntRef,
    private val commentSummaryEntry: CommentEntryModel,
    private val commentUuid: String,
    private val insertSource: Byte
): (MutableList<CommentListItem>) -> Unit {

    /**
     * On a duplicate the method returns early and insertedIndexRef keeps whatever value it held
     * before.
     */
    override fun invoke(items: MutableList<CommentListItem>) {
        when (insertSource) {
            // dialog comment page
            0.toByte() -> {
                // skip when the comment is already listed
                val exists = items.any { commentListItem ->
                    when (commentListItem) {
                        is CommentListItem.Comment -> commentListItem.entry.detail.comment.uuid == commentUuid
                        is CommentListItem.Ad -> commentListItem.comment.uuid == commentUuid
                        else -> false
                    }
                }
                if (exists) {
                    return
                }

                // insert right after the latest title, or append the title first
                val index = items.indexOfFirst { it is CommentListItem.LatestTitle }
                // Example: with LatestTitle at index 2, the comment goes to index 3 and the ref
                // becomes 3, while the items that were after the title shift down by one.
                if (index != -1) {
                    insertedIndexRef.element = index + 1
                    items.add(insertedIndexRef.element, CommentListItem.Comment(commentSummaryEntry))
                } else {
                    // On an empty list this yields LatestTitle at 0 and the comment at 1, so the
                    // ref becomes 1.
                    items.add(CommentListItem.LatestTitle)
                    items.add(CommentListItem.Comment(commentSummaryEntry))
                    insertedIndexRef.element = items.lastIndex
                }
            }

            // story3 dialogue comment page
            else -> {
                // Ad items count as duplicates too, matched through their own comment uuid.
                val exists = items.any { commentListItem ->
                    when (commentListItem) {
                        is CommentListItem.Comment -> commentListItem.entry.detail.comment.uuid == commentUuid
                        is CommentListItem.Ad -> commentListItem.comment.uuid == commentUuid
                        else -> false
                    }
                }
                if (exists) {
                    return
                }

                val index = items.indexOfFirst { it is CommentListItem.LatestTitle }
                if (index != -1) {
                    insertedIndexRef.element = index + 1
                    items.add(insertedIndexRef.element, CommentListItem.Comment(commentSummaryEntry))
                } else {
                    items.add(CommentListItem.LatestTitle)
                    items.add(CommentListItem.Comment(commentSummaryEntry))
                    insertedIndexRef.element = items.lastIndex
                }
            }
        }
    }
}
