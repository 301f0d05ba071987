/*
 * Removes a tag from a role on the server and, when the call emits, updates the loaded tag list
 * through RemoveTagCollector.
 */
package com.velvoto.crucio.feature.role.detail.tag

import com.velvoto.crucio.api.CollectionRoleApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastUtils

class RemoveTagRequest(
    private val tagUuid: String,
    private val roleUuid: String,
    private val viewModel: RoleTagPageViewModel,
    private val onSuccess: () -> Unit
) {
    suspend operator fun invoke() {
        // The call runs on the IO dispatcher; API errors go to showErrorMessage as a toast, and
        // only an emitted value reaches RemoveTagCollector, which edits the list and calls
        // onSuccess.
        CollectionRoleApi.roleRemoveTag(tagUuid, roleUuid)
            .flowOn(Dispatchers.IO)
            .catchApiErrorWith { errorMessage ->
                showErrorMessage(errorMessage)
            }.collect(RemoveTagCollector(viewModel, tagUuid, onSuccess))
    }

    private fun showErrorMessage(errorMessage: String) {
        ToastUtils.showToast(errorMessage)
    }
}
