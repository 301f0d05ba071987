/*
 * Suspending task that only delegates to the repository's badge loading.
 */
package com.velvoto.crucio.feature.story.story.data

internal suspend fun loadBadgesTask(repository: StoryDataRepository) {
    repository.loadBadges()
}
