/*
 * Reloads the repository's role card list from a single-value flow and returns the outcome as a
 * Result.
 */
package com.velvoto.crucio.ui.role.detail

import kotlinx.coroutines.flow.single
import unnamed.RoleCard

suspend fun fetchRoleCards(repository: RoleDetailRepository): Result<List<RoleCard>> {
    // Cleared before fetching, so a failure leaves the list empty.
    repository.roleCards.clear()
    return runCatching {
        repository.fetchRoleCards().single()
    }.onFailure {
        it.printStackTrace()
    }.onSuccess {
        repository.roleCards.addAll(it)
    }
}
