package com.velvoto.crucio.ui.story.dialogcomment.page

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.story.dialogcomment.page.DialogCommentPageFragment
import feed3.CommentCounts

class RemoveCommentCollector(private val fragment: DialogCommentPageFragment, private val commentUuid: String) : FlowCollector<CommentCounts> {
    override suspend fun emit(value: CommentCounts) {
        // Counts are published before the reload, so the header updates even while the list
        // refreshes.
        fragment.stateViewModel.commentCountsFlow.emit(value)
        fragment.viewModel.requestComment(commentUuid).join()
        fragment.pageLoader.refresh()
    }
}
