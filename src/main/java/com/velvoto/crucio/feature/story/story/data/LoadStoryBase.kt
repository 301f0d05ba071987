/*
 * Unlike the fetchers, any exception from loadBaseData propagates to the caller.
 */
package com.velvoto.crucio.feature.story.story.data

internal suspend fun StoryDataRepository.loadStoryBase() {
    loadBaseData()
}
