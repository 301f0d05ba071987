/*
 * Handles a set of deleted dialog ids by hiding the loading row, waiting for the adapter to drop
 * them, then scrolling to the bottom.
 */
package com.velvoto.crucio.ui.ai.detail

import kotlinx.coroutines.flow.FlowCollector

/**
 * 被删除的一组内容
 */
class DeletedIdsCollector(private val activity: AiMessageDetailActivity) : FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) {
        activity.loadingAdapter.setLoading(false)
        activity.detailAdapter.removeDialogs(value).join()
        activity.scrollToBottom()
    }
}
