/*
 * Sits between an upstream top-search flow and the caller's collector. For each response it first
 * clears the repository's four shared lists, then rebuilds them from that response, and only then
 * passes the same response downstream.
 */
package com.velvoto.crucio.feature.search.recommend

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CollectionBean
import unnamed.HotTagModel
import unnamed.StoryBean
import unnamed.StoryComposite
import unnamed.TopSearchResponse
import unnamed.UserBean
import unnamed.XStoryBean

class SearchRecommendCollector(
    private val collector: FlowCollector<TopSearchResponse>,
    private val repository: SearchRecommendRepository
) : FlowCollector<TopSearchResponse> {
    override suspend fun emit(value: TopSearchResponse) {
        // Clearing before refilling makes each emission replace the previous contents rather than
        // add to them.
        repository.suggestions.clear()
        repository.topSearches.clear()
        repository.historyKeywords.clear()
        repository.hotKeywords.clear()

        // Lookup tables keyed by uuid for building the composites below; where uuids repeat,
        // associateBy keeps the last entry.
        val userMap: Map<String, UserBean> = value.users.associateBy { it.uuid }
        val storiesMap: Map<String, StoryBean> = value.stories.associateBy { it.uuid }
        val collectionsMap: Map<String, CollectionBean> = value.collections.associateBy { it.uuid }
        val xStoriesMap: Map<String, XStoryBean> = value.xstories.associateBy { it.uuid }

        repository.historyKeywords.addAll(value.topSearches)

        // 故事
        val suggestionList = value.hotStoryUuids.mapNotNull { StoryComposite.fromMaps(it, storiesMap, xStoriesMap, collectionsMap, userMap) }
        repository.suggestions.addAll(suggestionList)

        // 热搜
        val hotTagList = value.hotTags.map { HotTagModel(it, value.tagInfoMap[it.uuid]) }
        repository.topSearches.addAll(hotTagList)

        repository.hotKeywords.addAll(value.bannerOpSlots)

        // The downstream collector runs only after the lists are refilled, so it sees the
        // repository already updated for this response.
        collector.emit(value)
    }
}
