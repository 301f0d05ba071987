/*
 * Clears the repository's lists and loaded flag, then starts fetches concurrently in the caller's
 * scope and suspends until all finish, returning their results in launch order.
 */
package com.velvoto.crucio.feature.profile.detail.self

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.fetchSelfProfile(repository: SelfRepository) = buildList<Deferred<Any?>> {
    val uid = repository.currentUser?.uid

    // Clearing happens before any fetch starts, so each call begins from empty lists.
    repository.works.clear()
    repository.followRoles.clear()
    repository.aiChats.clear()
    repository.setLoaded(false)
    repository.entrances.clear()

    repository.readLogs.clear()
    repository.ugcCollections.clear()

    // These requests need a signed-in user with a known uid
    if (!SelfRepository.checkLoggedOut(repository) && !uid.isNullOrEmpty()) {
        this += async { fetchAiChats(repository) }

        this += async { fetchPickCollection(repository, uid) }

        this += async { fetchStoryData(repository, uid) }

        this += async { fetchLabels(repository) }

        this += async { fetchRanks(repository) }

        this += async { fetchEntrances(repository) }
    }

    // Read logs and UGC collections are fetched even when logged out or the uid is null or empty.
    this += async { fetchReadLogs(repository) }

    this += async { fetchUgcCollections(repository) }
}.awaitAll()
