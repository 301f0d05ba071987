/*
 * Fetches the target user's collection roles once and appends them to the repository list;
 * failures are printed and returned.
 */
package com.velvoto.crucio.ui.profile.detail.self

import kotlinx.coroutines.flow.single

internal suspend fun SelfRepository.loadCollectionRoles(targetUserUuid: String) = runCatching {
    // single() fails unless the flow emits exactly one list, and runCatching turns that into a
    // failure.
    fetchCollectionRoles(targetUserUuid).single()
}.onFailure { error ->
    error.printStackTrace()
}.onSuccess { list ->
    collectionRoles.addAll(list)
}
