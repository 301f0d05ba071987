/*
 * Forwards each comment count to the dialog view model, then waits for the adapter to locate the
 * comment before asking the page loader to reload.
 */
package com.velvoto.crucio.feature.story.dialogcomment.page

import kotlinx.coroutines.flow.FlowCollector
import unnamed.DialogCommentCounts

internal class CommentCountCollector(
    private val fragment: DialogCommentPageFragment,
    private val commentUuid: String,
) : FlowCollector<DialogCommentCounts> {
    override suspend fun emit(value: DialogCommentCounts) {
        handleCommentCount(value)
    }

    private suspend fun handleCommentCount(count: DialogCommentCounts) {
        fragment.dialogViewModelOf().commentCountFlow().emit(count)
        // The join makes the reload below wait until the locate job has finished.
        fragment.adapterOf().locateComment(commentUuid).join()
        fragment.pageLoaderOf().requestReload(true)
    }
}
