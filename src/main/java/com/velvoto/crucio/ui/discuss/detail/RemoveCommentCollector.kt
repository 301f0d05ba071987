/*
 * Applies a finished comment removal to the page: drops the comment, refreshes the discussion list
 * and lowers the stored comment count.
 */
package com.velvoto.crucio.ui.discuss.detail

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import m9.DiscussDetailItem
import kotlin.math.max

internal class RemoveCommentCollector(private val fragment: DiscussDetailPageFragment, private val commentUuid: String) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Runs on the view lifecycle scope, so it is cancelled with the view and emit does not
        // wait for it.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // join makes the refresh start only after the removal completes.
            fragment.commentAdapter.removeCommentAsync(commentUuid).join()
            fragment.discussAdapter.refresh()
        }
        // Nothing is changed when the repository has no detail item.
        fragment.repository.detailItem()?.let { item: DiscussDetailItem ->
            val info = item.discussData
            // Clamped at zero: a count of 0 stays 0, not -1.
            info.commentCount = max(0, info.commentCount - 1)
            fragment.detailAdapter.updateItem(item)
        }
    }
}
