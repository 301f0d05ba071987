package com.velvoto.crucio.feature.role.detail.tag

import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleLikeResponse

class RoleLikeStatusCollector(
    private val viewModel: RoleTagPageViewModel,
    private val tagUuid: String
) : FlowCollector<RoleLikeResponse> {
    /**
     * Applies the server's response to the matching tag in the loaded pages without reloading.
     */
    override suspend fun emit(value: RoleLikeResponse) {
        viewModel.pager.updateItems {
            updateLikeStatus(it, value, tagUuid)
        }
    }
}
