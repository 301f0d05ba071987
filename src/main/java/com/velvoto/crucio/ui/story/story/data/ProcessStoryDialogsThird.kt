/*
 * Runs the repository's story-detail load as the third numbered step.
 */
package com.velvoto.crucio.ui.story.story.data

internal suspend fun StoryDataRepository.processStoryDialogsThird() {
    loadStoryDetail()
}
