/*
 * Fetches stories once and, on success, replaces the contents of storyList.
 */
package com.velvoto.crucio.ui.profile.detail.self

import eb.StoryComposite
import kotlinx.coroutines.flow.single
import unnamed.StoryComposite

internal suspend fun SelfRepository.loadStories(): Result<List<StoryComposite>> {
    val result = runCatching {
        getStories().single()
    }

    result.exceptionOrNull()?.printStackTrace()

    return result.onSuccess {
        // Clearing first keeps a reload from duplicating entries; a failed load leaves the old
        // list untouched.
        storyList.clear()
        storyList.addAll(it)
    }
}
