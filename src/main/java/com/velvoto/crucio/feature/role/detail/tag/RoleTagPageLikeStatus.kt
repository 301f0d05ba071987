package com.velvoto.crucio.feature.role.detail.tag

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Sets the like status of [tagUuid] through [RoleLikeStatusRequest]: the server's answer updates the
 * loaded tag in place, an API error is toasted. A null uuid sends nothing. The request is kept in
 * [RoleTagPageViewModel.job], as removeTag does.
 */
fun RoleTagPageViewModel.roleLikeUpdateStatus(tagUuid: String?, likeStatus: String) {
    if (tagUuid.isNullOrEmpty()) return
    job = viewModelScope.launch {
        RoleLikeStatusRequest(tagUuid, likeStatus, this@roleLikeUpdateStatus)()
    }
}
