/*
 * Sends a new like status for one tag and merges the server's reply into the loaded list through
 * RoleLikeStatusCollector.
 */
package com.velvoto.crucio.feature.role.detail.tag

import com.velvoto.crucio.api.CollectionRoleApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastUtils

class RoleLikeStatusRequest(
    private val tagUuid: String,
    private val likeStatus: String,
    private val viewModel: RoleTagPageViewModel
) {
    suspend operator fun invoke() {
        // Runs on the IO dispatcher; API errors are shown as a toast, and the list changes only
        // when a response is emitted.
        CollectionRoleApi.roleUpdateLikeStatus(tagUuid, likeStatus)
            .flowOn(Dispatchers.IO)
            .catchApiErrorWith { errorMessage ->
                showErrorMessage(errorMessage)
            }.collect(RoleLikeStatusCollector(viewModel, tagUuid))
    }

    private fun showErrorMessage(errorMessage: String) {
        ToastUtils.showToast(errorMessage)
    }
}
