/*
 * Appends the single fetched emission to aiChats; any failure, including zero or several
 * emissions, is printed and returned.
 */
package com.velvoto.crucio.feature.profile.detail.self

import kotlinx.coroutines.flow.single

suspend fun SelfRepository.loadFollowRoles(targetUserUuid: String) = runCatching {
    continueFetchFollowRoles(targetUserUuid).single()
}.onFailure {
    it.printStackTrace()
}.onSuccess {
    aiChats.addAll(it)
}
