/*
 * Takes the one value continueFetchEntrances emits, printing any failure instead of throwing.
 */
package com.velvoto.crucio.feature.profile.detail.self

import kotlinx.coroutines.flow.single

private suspend fun SelfRepository.loadEntrances() =
    runCatching {
        continueFetchEntrances().single()
    }.onFailure(Throwable::printStackTrace)
