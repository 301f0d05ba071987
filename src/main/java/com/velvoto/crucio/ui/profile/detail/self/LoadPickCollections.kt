/*
 * Fetches the target user's pick collection entries once, appends them to the repository list, and
 * returns failures in the Result.
 */
package com.velvoto.crucio.ui.profile.detail.self

import kotlinx.coroutines.flow.single

internal suspend fun SelfRepository.loadPickCollections(targetUserUuid: String) = runCatching {
    fetchPickCollections(targetUserUuid).single()
}.onFailure { error ->
    error.printStackTrace()
}.onSuccess { entries ->
    pickCollectionEntries.addAll(entries)
}
