package com.velvoto.crucio.feature.video_highlight.ugc.select_story

import kotlinx.coroutines.flow.FlowCollector

class ChapterListCollector(private val downstream: FlowCollector<List<VideoHighlightChapter>>) : FlowCollector<StoryCollectionPageResponse> {
    override suspend fun emit(value: StoryCollectionPageResponse) {
        val stories = value.stories.associateBy { it.uuid }
        val xStories = value.xstories.associateBy { it.uuid }

        val chapters = value.page.list.mapNotNull { storyUuid ->
            val story = stories[storyUuid] ?: return@mapNotNull null
            val xStory = xStories[storyUuid]
            VideoHighlightChapter(
                uuid = story.uuid,
                index = story.index,
                title = story.title,
                showVipUnlockIcon = xStory?.showVipUnlockIcon ?: false,
                showRegularUnlockIcon = xStory?.showRegularLockIcon ?: false,
                isSelected = false,
            )
        }
        downstream.emit(chapters)
    }
}
