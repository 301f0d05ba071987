/*
 * Builds story entrances from each collected response and stores them on the shared composite,
 * then emits Unit so downstream knows the composite changed. Lookups by id go through maps rebuilt
 * for every response.
 */
package com.velvoto.crucio.ui.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import unnamed.IndexModuleItemResponse
import unnamed.IndexEntrance
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryComposite

class IndexModuleItemRepositoryGetStoryCardMapCollector<T>(
    private val downstream: FlowCollector<Unit>,
    private val composite: IndexModuleComposite
) : FlowCollector<T> {

    public override suspend fun emit(value: T) {
        // Any value that is not an IndexModuleItemResponse throws ClassCastException here.
        val it = value as IndexModuleItemResponse
        run {
            val module = it.modules.firstOrNull { x -> x.uuid == it.currentModuleUuid }
            module?.let { m -> composite.setModule(m) }
            // associateBy keeps the last element for a duplicate id, so later entries win.
            val itemMap = it.items.associateBy { x -> x.id }
            val collectionMap = it.collections.associateBy { x -> x.id }
            val storyMap = it.stories.associateBy { x -> x.id }
            val chapterTagMap = it.xstories.associateBy { x -> x.id }
            val userMap = it.users.associateBy { x -> x.id }
            // Page order is kept; ids with no item or no buildable story are skipped.
            val storyList = it.page.list.mapNotNull { id ->
                val item = itemMap[id]
                val story = item?.let { x -> StoryComposite.create(x.storyId, storyMap, chapterTagMap, collectionMap, userMap) }
                if (item == null || story == null) {
                    null
                } else {
                    IndexEntrance.Story(story, item.extra)
                }
            }
            composite.setEntrances(it, storyList)
        }
        downstream.emit(Unit)
    }
}
