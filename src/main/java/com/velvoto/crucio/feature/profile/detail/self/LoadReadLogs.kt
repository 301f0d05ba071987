/*
 * Fetches a read-log page with no cursor and a limit of ten, then appends its items to readLogs.
 */
package com.velvoto.crucio.feature.profile.detail.self

import com.velvoto.crucio.api.AiApi
import kotlinx.coroutines.flow.single

private suspend fun SelfRepository.loadReadLogs() =
    runCatching {
        // single() throws unless the flow emits exactly one value, and runCatching turns that into
        // a failed Result.
        AiApi.fetchReadLogPage(cursor = null, limit = 10).single()
    }.onFailure(Throwable::printStackTrace).onSuccess { (pagination, _) ->
        readLogs.addAll(pagination.list)
    }
