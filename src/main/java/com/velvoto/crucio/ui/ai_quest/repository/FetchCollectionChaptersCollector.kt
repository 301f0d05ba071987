/*
 * Turns each StoryResponse into a list of StoryComposite entries. It stores that list in the
 * repository's recommend store, then signals downstream with Unit.
 */
package com.velvoto.crucio.ui.ai_quest.repository

import unnamed.StoryComposite
import db.ChapterTag
import db.Story
import unnamed.StoryCollection
import kotlinx.coroutines.flow.FlowCollector
import response.StoryResponse

class FetchCollectionChaptersCollector(
    private val collector: FlowCollector<Unit>,
    private val repository: ZalreViaDataRepository
) : FlowCollector<StoryResponse> {

    override suspend fun emit(value: StoryResponse) {
        // associateBy keeps the last item for a repeated id, so a duplicate replaces the earlier
        // entry.
        val storyMap: Map<String, Story> = value.stories
            .associateBy { it.id }
        val chapterMap: Map<String, ChapterTag> = value.xstories
            .associateBy { it.id }

        val collectionMap: Map<String, StoryCollection> = value.collections
            .associateBy { it.key }
        val xuserMap = value.xusers.associateBy { it.uuid }
        // Each user gets its xuser attached while being keyed by uuid
        val userMap = value.users.associateBy { user ->
            user.setXUser(xuserMap[user.uuid])
            user.uuid
        }

        // The order follows group.list, and any id for which create returns null is dropped.
        val storyComposites = value.group
            .list.mapNotNull { storyId ->
                StoryComposite.create(
                    storyId,
                    storyMap,
                    chapterMap,
                    collectionMap,
                    userMap
                )
            }

        // The list is stored before emitting, so a downstream collector that reads the store sees
        // the new list.
        repository.getRecommendStore().setChapterList(storyComposites)
        collector.emit(Unit)
    }
}
