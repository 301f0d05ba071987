/*
 * Runs the repository's role-card load as the second numbered step.
 */
package com.velvoto.crucio.ui.story.story.data

internal suspend fun StoryDataRepository.processStoryDialogsSecond() {
    loadRoleCards()
}
