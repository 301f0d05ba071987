/*
 * Suspending task that only delegates to the repository's dialog loading.
 */
package com.velvoto.crucio.feature.story.story.data

internal suspend fun loadDialogsTask(repository: StoryDataRepository) {
    repository.loadDialogs()
}
