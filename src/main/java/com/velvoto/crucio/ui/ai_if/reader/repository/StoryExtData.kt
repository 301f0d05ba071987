/*
 * Keeps a story's chapter list and walks it in list order to find chapters that come before a
 * given one, matching chapters by story uuid. Both searches stop at the current chapter, so only
 * earlier entries count; if it is absent, the whole list is scanned.
 */
package com.velvoto.crucio.ui.ai_if.reader.repository

import app.discuss.StoryItem
import app.discuss.StoryPayload
import com.velvoto.crucio.feature.ai_if.reader.model.AIIFStoreProgressState

class StoryExtData {
    var storyUuid: String? = null
    var chapterIndex: Int? = null
    var chapters: List<StoryItem> = emptyList()

    var extras: List<StoryPayload> = emptyList()

    /**
     * Returns the entry just before the match, null when the match is first, and the last chapter
     * when nothing matches.
     */
    fun findPreviousChapter(currentChapter: StoryItem): StoryItem? {
        var previousStoryItem: StoryItem? = null
        for (storyItem in chapters) {
            if (currentChapter.story.uuid == storyItem.story.uuid) {
                break
            }
            previousStoryItem = storyItem
        }
        return previousStoryItem
    }

    /**
     * Returns the last earlier chapter whose progress, judged against its own predecessor, is
     * Progressing; for A, B, C with B progressing and C current it returns B, and null if none
     * qualify.
     */
    fun findLastProgressingChapter(currentChapter: StoryItem): StoryItem? {
        var nextStoryItem: StoryItem? = null
        var previousStoryItem: StoryItem? = null

        for (storyItem in chapters) {
            if (currentChapter.story.uuid == storyItem.story.uuid) {
                break
            }

            if (AIIFDataRepository.progressOf(storyItem, previousStoryItem) == AIIFStoreProgressState.Progressing) {
                nextStoryItem = storyItem
            }

            previousStoryItem = storyItem
        }

        return nextStoryItem
    }

}
