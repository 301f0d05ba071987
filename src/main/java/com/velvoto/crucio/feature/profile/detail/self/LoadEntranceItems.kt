/*
 * Fetches entrance items with no cursor and a limit of ten, records whether the profile reports
 * loaded, and appends the items.
 */
package com.velvoto.crucio.feature.profile.detail.self

import com.velvoto.crucio.api.AiApi
import kotlinx.coroutines.flow.single

private suspend fun SelfRepository.loadEntranceItems() =
    runCatching {
        AiApi.fetchEntrancePage(cursor = null, limit = 10).single()
    }.onFailure(Throwable::printStackTrace).onSuccess { (pagination, profile) ->
        setLoaded(profile.isLoaded() ?: false)
        // Items are appended to whatever entrances already holds.
        entrances.addAll(pagination.list)
    }
