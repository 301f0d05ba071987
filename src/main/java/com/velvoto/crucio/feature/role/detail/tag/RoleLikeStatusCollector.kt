/*
 * Applies the server's reply to a like change to the pager's loaded list: the collector hands each
 * response to updateLikeStatus, which swaps in an updated copy of the matching tag entry.
 */
package com.velvoto.crucio.feature.role.detail.tag

import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleLikeResponse
import unnamed.RoleTagComposite

class RoleLikeStatusCollector(
    private val viewModel: RoleTagPageViewModel,
    private val tagUuid: String
) : FlowCollector<RoleLikeResponse> {
    override suspend fun emit(value: RoleLikeResponse) {
        viewModel.pager.updateItems {
            updateLikeStatus(it, value, tagUuid)
        }
    }
}

/** Replaces the loaded tag [tagUuid] with a copy carrying the server's like count and status. */
private fun updateLikeStatus(items: MutableList<Any>, response: RoleLikeResponse, tagUuid: String) {
    val index = items.indexOfFirst { (it as? RoleTagComposite)?.tag?.uuid == tagUuid }
    // If no loaded item carries this tag uuid, indexOfFirst gives -1 and the list is left
    // unchanged.
    if (index < 0) return
    val composite = items[index] as RoleTagComposite
    items[index] = composite.copy(tag = composite.tag.copy(likeStatus = response.likeStatus, likedCount = response.likeCount))
}
