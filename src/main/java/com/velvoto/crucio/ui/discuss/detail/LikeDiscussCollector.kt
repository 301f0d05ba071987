/*
 * Copies a like result into the repository's discussion item and redraws that item in the adapter.
 */
package com.velvoto.crucio.ui.discuss.detail

import kotlinx.coroutines.flow.FlowCollector
import unnamed.LikeBean as LikeResult

class LikeDiscussCollector(private val fragment: DiscussDetailPageFragment) : FlowCollector<LikeResult> {
    override suspend fun emit(value: LikeResult) {
        // If no item has loaded yet, the result is dropped.
        val item = fragment.repository.item() ?: return
        item.discuss.likeCount = value.likeCount
        item.discuss.liked = value.liked
        fragment.discussAdapter.updateItem(item)
    }
}
