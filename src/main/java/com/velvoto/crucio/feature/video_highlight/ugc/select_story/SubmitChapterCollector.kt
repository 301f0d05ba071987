/*
 * Turns a story-basis response into a draft model for the chosen story and passes it downstream.
 * It throws instead when the story is locked or data is missing.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.select_story

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryBasisResponse
import unnamed.VideoHighlightDraftModel

class SubmitChapterCollector(private val downstream: FlowCollector<VideoHighlightDraftModel>) : FlowCollector<StoryBasisResponse> {
    override suspend fun emit(value: StoryBasisResponse) {
        val storyUuid = value.storyUuid

        val permissionLock = value.permissionLock
        // A non-empty permission lock throws before any draft is built.
        if (permissionLock != null && permissionLock.isNotEmpty()) {
            throw IllegalStateException("当前章节未解锁")
        }

        // requireNotNull throws IllegalArgumentException if the story or its collection is absent.
        // A missing x-story only gives an empty character list.
        val story = requireNotNull(value.stories.find { it.uuid == storyUuid })
        val xStory = value.xStories.find { it.uuid == storyUuid }
        val collection = requireNotNull(value.collections.find { it.uuid == story.collectionUuid })
        val result = VideoHighlightDraftModel(story, xStory?.characters ?: emptyList(), collection = collection)
        downstream.emit(result)
    }
}
