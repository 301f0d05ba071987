/*
 * Fetches roles from bridgeFetchFollowRoles for targetUserUuid and appends them to roleList;
 * failures are printed and returned.
 */
package com.velvoto.crucio.ui.profile.detail.self

import kotlinx.coroutines.flow.single
import unnamed.RoleBean as Role

internal suspend fun SelfRepository.loadRoleList(
    targetUserUuid: String,
): Result<List<Role>> {
    val result = runCatching {
        bridgeFetchFollowRoles(targetUserUuid).single()
    }
    result.exceptionOrNull()?.printStackTrace()
    result.onSuccess {
        roleList.addAll(it)
    }
    return result
}
