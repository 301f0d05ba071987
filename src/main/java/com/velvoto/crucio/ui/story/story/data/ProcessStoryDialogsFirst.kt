/*
 * Runs the repository's story-dialog load as the first numbered step.
 */
package com.velvoto.crucio.ui.story.story.data

internal suspend fun StoryDataRepository.processStoryDialogsFirst() {
    loadStoryDialogs()
}
