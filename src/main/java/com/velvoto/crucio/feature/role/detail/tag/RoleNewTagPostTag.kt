package com.velvoto.crucio.feature.role.detail.tag

import com.velvoto.crucio.api.CollectionRoleApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastUtils

/**
 * Posts the tag typed in the dialog for its role. An API error shows a toast and re-enables the
 * dialog; on success the dialog closes.
 */
class RoleNewTagPostTag(private val dialog: RoleNewTagDialog, private val tagName: String) {
    suspend operator fun invoke() {
        CollectionRoleApi.rolePostTag(dialog.characterUuid, dialog.roleUuid, tagName)
            .flowOn(Dispatchers.IO)
            .catchApiErrorWith { errorMessage ->
                dialog.setLoading(false)
                ToastUtils.showToast(errorMessage)
            }.collect {
                dialog.setLoading(false)
                dialog.dismissAllowingStateLoss()
            }
    }
}
