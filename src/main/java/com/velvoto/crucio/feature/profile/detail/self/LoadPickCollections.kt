/*
 * Appends the single fetched emission to followRoles; any failure, including zero or several
 * emissions, is printed and returned.
 */
package com.velvoto.crucio.feature.profile.detail.self

import kotlinx.coroutines.flow.single

suspend fun SelfRepository.loadPickCollections(targetUserUuid: String) = runCatching {
    continueFetchPickCollection(targetUserUuid).single()
}.onFailure {
    it.printStackTrace()
}.onSuccess {
    followRoles.addAll(it)
}
