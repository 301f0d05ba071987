/*
 * Turns a story-collection page response into a list of chapter items and passes it to a
 * downstream collector. It sits between a flow of responses and whatever consumes the chapters.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.select_story

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryCollectionPageResponse
import unnamed.VideoHighlightChapter

class ChapterListCollector(private val downstream: FlowCollector<List<VideoHighlightChapter>>) : FlowCollector<StoryCollectionPageResponse> {
    override suspend fun emit(value: StoryCollectionPageResponse) {
        // Keying by uuid lets each page entry be looked up directly. If uuids repeat, the last
        // entry wins.
        val stories = value.stories.associateBy { it.uuid }
        val xStories = value.xstories.associateBy { it.uuid }

        // Page order is kept, and uuids with no matching story are dropped. A missing xstories
        // entry leaves both lock icons off, and every chapter starts unselected.
        val chapters = value.page.list.mapNotNull { storyUuid ->
            val story = stories[storyUuid] ?: return@mapNotNull null
            val xStory = xStories[storyUuid]
            VideoHighlightChapter(
                storyUuid = story.uuid,
                index = story.index,
                title = story.title,
                showVipUnlockIcon = xStory?.showVipUnlockIcon ?: false,
                showRegularLockIcon = xStory?.showRegularLockIcon ?: false,
                isSelected = false,
            )
        }
        downstream.emit(chapters)
    }
}
