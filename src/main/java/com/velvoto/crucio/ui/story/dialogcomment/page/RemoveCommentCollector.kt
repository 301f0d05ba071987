/*
 * Publishes each received count set to the dialog view model, waits for the adapter to locate the
 * comment, then requests a page reload.
 */
package com.velvoto.crucio.ui.story.dialogcomment.page

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.story.dialogcomment.page.DialogCommentPageFragment
import unnamed.DialogCommentCounts as CommentCounts

class RemoveCommentCollector(private val fragment: DialogCommentPageFragment, private val commentUuid: String) : FlowCollector<CommentCounts> {
    override suspend fun emit(value: CommentCounts) {
        fragment.dialogViewModelOf().commentCountFlow().emit(value)
        // join keeps the reload from starting until locating finishes.
        fragment.adapterOf().locateComment(commentUuid).join()
        fragment.pageLoaderOf().requestReload(true)
    }
}
