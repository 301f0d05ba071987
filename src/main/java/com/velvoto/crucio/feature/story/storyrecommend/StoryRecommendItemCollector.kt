/*
 * Turns each recommend response into one list of story composites, joining page entries with the
 * response's collections, stories and users by uuid, and emits that list downstream.
 */
package com.velvoto.crucio.feature.story.storyrecommend

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryComposite
import unnamed.StoryRecommendResponse
import unnamed.ValueHolder

internal class StoryRecommendItemCollector(private val downstream: FlowCollector<ValueHolder<List<StoryComposite>>>) : FlowCollector<StoryRecommendResponse> {
    override suspend fun emit(response: StoryRecommendResponse) {
        val collections = response.collections.associateBy({ it.uuid }, { it })
        val stories = response.stories.associateBy({ it.uuid }, { it })
        // Keyed by uuid; if two entries share a uuid, the later one wins.
        val users = response.users.associateBy({ it.uuid }, { it })

        // Entries for which fromMaps returns null are dropped, so the list can be shorter than the
        // page.
        val target = response.pageBean.list.mapNotNull {
            StoryComposite.fromMaps(it, stories, null, collections, users)
        }

        downstream.emit(ValueHolder(target, null, false))
    }
}
