/*
 * Fetches one read-log list and, on success, replaces pickItems with it; failures are printed and
 * returned, not thrown.
 */
package com.velvoto.crucio.ui.profile.detail.self

import kotlinx.coroutines.flow.single
import unnamed.StoryComposite

internal suspend fun SelfRepository.loadPickItems(): Result<List<StoryComposite>> {
    val result = runCatching {
        // single() fails unless the flow emits exactly one value, and runCatching turns that into
        // a failed Result.
        bridgeFetchReadLog().single()
    }
    result.exceptionOrNull()?.printStackTrace()
    result.onSuccess {
        pickItems.clear()
        pickItems.addAll(it)
    }
    return result
}
