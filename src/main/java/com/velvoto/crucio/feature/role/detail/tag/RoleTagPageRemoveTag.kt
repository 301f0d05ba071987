package com.velvoto.crucio.feature.role.detail.tag

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Removes [tagUuid] from the role through [RemoveTagRequest]: on success the tag leaves the list
 * and [onRemoved] runs; an API error is toasted. The request is kept in [RoleTagPageViewModel.job].
 */
fun RoleTagPageViewModel.removeTag(tagUuid: String, roleUuid: String, onRemoved: () -> Any?) {
    job = viewModelScope.launch {
        RemoveTagRequest(tagUuid, roleUuid, this@removeTag) { onRemoved() }()
    }
}
