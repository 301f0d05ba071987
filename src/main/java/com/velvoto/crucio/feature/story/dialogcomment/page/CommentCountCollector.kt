package com.velvoto.crucio.feature.story.dialogcomment.page

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CommentCount

internal class CommentCountCollector(
    private val fragment: DialogCommentPageFragment,
    private val commentUuid: String,
) : FlowCollector<CommentCount> {
    override suspend fun emit(value: CommentCount) {
        handleCommentCount(value)
    }

    private suspend fun handleCommentCount(count: CommentCount) {
        // Counts are published first; the refresh waits until the comment has been located.
        fragment.dialogViewModelOf().commentCountFlow().emit(count)
        fragment.adapterOf().locateComment(commentUuid).join()
        fragment.pageLoaderOf().refresh()
    }
}
