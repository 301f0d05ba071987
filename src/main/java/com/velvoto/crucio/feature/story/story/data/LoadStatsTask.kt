/*
 * Suspending task that only delegates to the repository's stats loading.
 */
package com.velvoto.crucio.feature.story.story.data

internal suspend fun loadStatsTask(repository: StoryDataRepository) {
    repository.loadStats()
}
