/*
 * Rebuilds story and adaptation composites from each StoryResponse, writes both lists into the
 * repository cache, then emits Unit to signal that the cache changed.
 */
package com.velvoto.crucio.ui.ai_if.reader.repository

import composite.StoryAdaptationComposite
import unnamed.StoryComposite
import response.StoryResponse
import kotlinx.coroutines.flow.FlowCollector

class CollectionChaptersCollector(private val collector: FlowCollector<Unit>, private val repository: AIIFDataRepository) : FlowCollector<StoryResponse> {
    override suspend fun emit(value: StoryResponse) {
        // associateBy keeps the last entry when a uuid repeats in a list.
        val stories = value.stories.associateBy { it.uuid }
        val chapterTags = value.xstories.associateBy { it.uuid }
        val storyCollections = value.collections.associateBy { it.uuid }
        val extraUsers = value.xusers.associateBy { it.uuid }

        // Extra users are attached before users are indexed, so composites receive users already
        // carrying that data; a user with no matching uuid gets null.
        value.users.forEach { it.setExtraUser(extraUsers[it.uuid]) }
        val users = value.users.associateBy { it.uuid }

        // Keys for which create returns null are dropped, so the cached list can be shorter than
        // storyIndex.list.
        val storyComposites = value.storyIndex.list.mapNotNull { key ->
            StoryComposite.create(key, stories, chapterTags, storyCollections, users)
        }

        repository.cache.setStoryComposites(storyComposites)

        // Adaptations whose story cannot be composed are skipped.
        val adaptationComposites = value.adaptations.mapNotNull {
            val co = StoryComposite.create(it.storyUuid, stories, chapterTags, storyCollections, users)
            if (co != null) StoryAdaptationComposite(it, co) else null
        }

        repository.cache.setAdaptationComposites(adaptationComposites)

        // Emitted only after both cache writes.
        collector.emit(Unit)
    }
}
