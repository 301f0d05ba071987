/*
 * Receives one all-stories response, stores a StoryComposite built from it on the fragment, and
 * then passes a list of (story uuid, numbered title) pairs to the downstream collector.
 */
package com.velvoto.crucio.feature.moment.publish.story.chapter

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import unnamed.MomentEditorAllStoriesResponse
import unnamed.StoryComposite

import kotlinx.coroutines.flow.FlowCollector

class MomentEditorStoryChapterCollector(
    private val downstream: FlowCollector<List<Pair<String, String>>>,
    private val fragment: MomentEditorStoryChapterFragment
) : FlowCollector<MomentEditorAllStoriesResponse> {
    override suspend fun emit(value: MomentEditorAllStoriesResponse) {
        val pageData = value

        // 设置story组合数据
        fragment.story = StoryComposite.fromMaps(
            pageData.firstStoryUuid,
            pageData.stories.associateBy { it.uuid },
            null,
            pageData.collections.associateBy { it.uuid },
            pageData.users.associateBy { it.uuid }
        )

        // 生成章节列表
        val chapterList = pageData.allStoryUuids.mapIndexed { index, uuid ->
            Pair(uuid, App.getContext().getString(R.string.story_title_format, index + 1))
        }

        // The list is emitted only after fragment.story is set, so downstream code already finds
        // the composite in place.
        downstream.emit(chapterList)
    }
}
