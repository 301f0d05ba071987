/*
 * Appends the list continueFetchAiChats emits to ugcCollections; failures are printed and returned
 * inside the Result.
 */
package com.velvoto.crucio.feature.profile.detail.self

import kotlinx.coroutines.flow.single

private suspend fun SelfRepository.loadUgcCollections() =
    runCatching {
        continueFetchAiChats().single()
    }.onFailure(Throwable::printStackTrace).onSuccess { list ->
        ugcCollections.addAll(list)
    }
