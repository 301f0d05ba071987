/*
 * Fetches role cards from one flow emission and caches them in the repository on success. Any
 * exception becomes a failed Result.
 */
package com.velvoto.crucio.ui.story.story.data

import unnamed.RoleCardComposite
import kotlinx.coroutines.flow.single

internal suspend fun fetchRoleCards(
    repository: StoryDataRepository
): Result<List<RoleCardComposite>> {
    return runCatching {
        repository.fetchRoleCardFlow().single()
    }.onFailure {
        it.printStackTrace()
    }.onSuccess {
        repository.setRoleCards(it)
    }
}
