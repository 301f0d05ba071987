/*
 * Handles a newly added comment: it refreshes the tab counts, switches to the tab that matches the
 * comment's type, and then inserts the comment.
 */
package com.velvoto.crucio.feature.story.dialog_comment2

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AddCommentComposite

internal class CommentAddedCollector(private val fragment: StoryDialogCommentTabFragment) : FlowCollector<AddCommentComposite> {
    override suspend fun emit(value: AddCommentComposite) {
        fragment.tabViewModel.updateCommentCounts(value.commentCounts)
        val composite = value.commentEntry
        // Any type other than "audio" goes to the comment tab.
        val tab = when (composite.detail.comment.type) {
            "audio" -> "audio"
            else -> "comment"
        }
        fragment.showTabFragment(tab, true)
        fragment.tabViewModel.addComment(composite)
    }
}
