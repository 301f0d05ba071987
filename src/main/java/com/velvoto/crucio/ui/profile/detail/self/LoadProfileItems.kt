/*
 * Fetches the UGC collection once and appends its items to the repository list; failures are
 * printed, not thrown.
 */
package com.velvoto.crucio.ui.profile.detail.self

import kotlinx.coroutines.flow.single

internal suspend fun SelfRepository.loadProfileItems() = runCatching {
    fetchUgcCollection().single()
}.onFailure { error ->
    error.printStackTrace()
}.onSuccess { items ->
    ugcCollectionItems.addAll(items)
}
