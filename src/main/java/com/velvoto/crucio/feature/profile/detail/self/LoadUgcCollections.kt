/*
 * Appends the single fetched UgcItem list to works; failures, including zero or several emissions,
 * are printed and returned.
 */
package com.velvoto.crucio.feature.profile.detail.self

import kotlinx.coroutines.flow.single
import ugc.UgcItem

suspend fun SelfRepository.loadUgcCollections(): Result<List<UgcItem>> = runCatching {
    continueFetchUgcCollection().single()
}.onFailure {
    it.printStackTrace()
}.onSuccess { list ->
    works.addAll(list)
}
