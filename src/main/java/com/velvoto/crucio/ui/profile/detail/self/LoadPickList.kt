/*
 * Fetches the pick collection for targetUserUuid and appends it to pickList, returning the Result
 * with any failure printed.
 */
package com.velvoto.crucio.ui.profile.detail.self

import kotlinx.coroutines.flow.single
import pickuser.PickUserCollectionModel

internal suspend fun SelfRepository.loadPickList(
    targetUserUuid: String,
): Result<List<PickUserCollectionModel>> {
    val result = runCatching {
        bridgeFetchPickCollection(targetUserUuid).single()
    }
    result.exceptionOrNull()?.printStackTrace()
    result.onSuccess {
        // Unlike loadPickItems there is no clear, so a second successful call keeps the first
        // batch.
        pickList.addAll(it)
    }
    return result
}
