/*
 * Replaces the repository's role UUID list with the single value loaded by loadRoleUuids.
 */
package com.velvoto.crucio.ui.role.detail

import kotlinx.coroutines.flow.single

suspend fun fetchRoleUuids(repository: RoleDetailRepository): Result<List<String>> {
    // Cleared first, so any failure leaves it empty.
    repository.roleUuids.clear()
    return runCatching {
        RoleDetailRepository.loadRoleUuids(repository).single()
    }.onFailure {
        it.printStackTrace()
    }.onSuccess {
        repository.roleUuids.addAll(it)
    }
}
