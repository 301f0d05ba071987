/*
 * Builds the chapter-end recommendation and stores it in the reader state's dialogModel. On the
 * last chapter it takes one recommended story from the API flow; otherwise it picks the next
 * chapter from the already loaded chapter list.
 */
package com.velvoto.crucio.ui.ai_if.reader.repository

import app.story2.NextRecommendModel
import com.velvoto.crucio.api.AIIFApi
import kotlinx.coroutines.flow.single

/**
 * 加载NextModel（下一章 / 推荐章）
 */
internal suspend fun loadStoryExtDataStep(repository: AIIFDataRepository) {
    val readProgressInfo = repository.getReadProgressInfo()
    // With a storyCount of 5, only index 4 counts as the last chapter.
    val isLastChapter = readProgressInfo.story.index + 1 == readProgressInfo.collection.storyCount

    val nextStoryItem = if (isLastChapter) {
        // single() suspends until the flow completes and throws if it emits no item or more than
        // one.
        AIIFApi.loadRecommendStory(repository.storyUuid).single()
    } else {
        // Null when no loaded chapter has the next index.
        repository.storyExtData.chapters.firstOrNull { it.story.index == readProgressInfo.story.index + 1 }
    }

    repository.readerState.dialogModel = NextRecommendModel(
        nextStoryItem = nextStoryItem,
        isLastChapter = isLastChapter,
        chapterPrice = readProgressInfo.collection.chapterPrice
    )
}
