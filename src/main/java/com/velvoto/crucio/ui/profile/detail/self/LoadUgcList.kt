/*
 * Fetches the collection from bridgeFetchUgcCollection and appends it to ugcList, returning the
 * Result with failures printed.
 */
package com.velvoto.crucio.ui.profile.detail.self

import kotlinx.coroutines.flow.single
import ugc.ProfileHeader

internal suspend fun SelfRepository.loadUgcList(): Result<List<ProfileHeader>> {
    val result = runCatching {
        bridgeFetchUgcCollection().single()
    }
    result.exceptionOrNull()?.printStackTrace()
    result.onSuccess {
        ugcList.addAll(it)
    }
    return result
}
