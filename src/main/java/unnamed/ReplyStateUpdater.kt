/*
 * Two function objects that update a comment in a caller-owned mutable list by matching its uuid
 * and writing a rebuilt copy back into the same slot. ReplyStateUpdater scans the whole list and
 * rewrites every HeaderItem or CommentItem whose nested comment matches, adjusting likeCount and
 * available together. FeedCommentStateUpdater changes only the first matching CommentItemWrapper
 * and sets isAuthorSays. Each rebuilds the model through nested data-class copy calls, so every
 * other field keeps its value.
 */
@file:OptIn(kotlin.ExperimentalStdlibApi::class)

package unnamed

import unnamed.CommentThreadItem as FeedItem

class ReplyStateUpdater(
    private val commentUuid: String,
    private val increase: Boolean
) : (MutableList<ContentItem?>) -> Unit {
    override fun invoke(list: MutableList<ContentItem?>) {
        // Writing list[index] inside forEachIndexed is a set, not a structural change, so the scan
        // goes on and every matching entry is updated, not just the first.
        list.forEachIndexed { index, item ->
            if (item != null) {
                when (item) {
                    is ContentItem.HeaderItem -> {
                        if (item.model.detail.comment.uuid == commentUuid) {
                            val element = item.model
                            val element1 = element.detail
                            // An increase adds one like. A decrease subtracts one but clamps at
                            // zero, so a count of 0 stays 0 instead of becoming -1. The available
                            // flag simply takes the value of increase.
                            val element2 = element1.comment.copy(
                                likeCount = if (increase) (element1.comment.likeCount+1) else (element1.comment.likeCount - 1).coerceAtLeast(0),
                                available = increase
                            )
                            list[index] = ContentItem.HeaderItem(element.copy(detail = element1.copy(comment = element2)))
                        }
                    }

                    is ContentItem.CommentItem -> {
                        if (item.model.detail.comment.uuid == commentUuid) {
                            val element = item.model
                            val element1 = element.detail
                            // Uses the same like arithmetic as the header branch, but rewraps the
                            // result as a CommentItem so the entry keeps its kind.
                            val element2 = element1.comment.copy(
                                likeCount = if (increase) (element1.comment.likeCount+1) else (element1.comment.likeCount - 1).coerceAtLeast(0),
                                available = increase
                            )
                            list[index] = ContentItem.CommentItem(element.copy(detail = element1.copy(comment = element2)))
                        }
                    }

                    else -> {}
                }
            }
        }
    }
}

class FeedCommentStateUpdater(
        private val increase: Boolean,
        private val commentUuid: String) : (MutableList<FeedItem?>) -> Unit {
    override fun invoke(list: MutableList<FeedItem?>) {
       // indexOfFirst gives -1 when nothing matches, in which case the list is left untouched;
       // otherwise only the first match is replaced.
       list.indexOfFirst { it is FeedItem.CommentItemWrapper && it.thread.top.detail.comment.uuid == commentUuid }
           .let {
               if(it != -1) {
                   // This cast cannot fail because the search predicate already checked the type.
                   val item = list.get(it) as FeedItem.CommentItemWrapper
                   val element = item.thread
                   val element1 = element.top
                   val element2 = element1.detail
                   val element3 = element2.comment.copy(
                       isAuthorSays = increase
                   )
                   list[it] = FeedItem.CommentItemWrapper(element.copy(top = element1.copy(detail = element2.copy(comment = element3))))
               }
           }

    }
}
