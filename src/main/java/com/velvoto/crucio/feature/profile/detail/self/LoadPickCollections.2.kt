/*
 * Fills pickCollections with the list continueFetchReadLog emits, printing any failure.
 */
package com.velvoto.crucio.feature.profile.detail.self

import kotlinx.coroutines.flow.single

private suspend fun SelfRepository.loadPickCollections() =
    runCatching {
        continueFetchReadLog().single()
    }.onFailure(Throwable::printStackTrace).onSuccess { list ->
        pickCollections.clear()
        pickCollections.addAll(list)
    }
