/*
 * Handles each recommended-users response by looking up users, their click totals and their story
 * lists through uuid maps, then emits one list downstream. The emitted list always starts with
 * HeaderSpace. A Title and then one Recommend per resolved user are added only when at least one
 * user resolves.
 */
package com.velvoto.crucio.feature.index2.source

import kotlinx.coroutines.flow.FlowCollector
import unnamed.FeedItem5
import unnamed.MapperFunction
import unnamed.RecommendUserResponse
import unnamed.StoryComposite

/**
 * 推荐作者列表的收集器：内联查表构造 StoryComposite，把 RecommendUserResponse 转成 FeedItem5 列表。
 */
class IndexUserCollector(
    private val downstream: FlowCollector<List<FeedItem5>>,
    private val repository: RecommendUserRepository,
) : FlowCollector<RecommendUserResponse> {
    override suspend fun emit(response: RecommendUserResponse) {
        val feedItem5List = listOf(FeedItem5.HeaderSpace)
        val storiesMap = response.stories.associateBy { it.uuid }
        val collectionsMap = response.collections.associateBy { it.uuid }
        val rawUsersMap = response.xusers.associateBy { it.uuid }
        // Each user is passed through MapperFunction, built from the xusers map, and the results
        // are keyed by the uuid of the mapped user.
        val usersMap = response.users
            .asSequence()
            .map(MapperFunction(rawUsersMap))
            .associateBy { it.uuid }

        val items = ArrayList<FeedItem5>()
        val recommendItems = ArrayList<FeedItem5.Recommend>()

        // 以 page.list 为驱动，找不到用户的 uuid 直接跳过
        for (userUuid in response.page.list) {
            // For example, page.list [a, b] with only a resolvable emits [HeaderSpace, Title,
            // Recommend(a)], and with neither resolvable it emits only [HeaderSpace].
            val user = usersMap[userUuid] ?: continue
            // A user with no recorded click count gets 0.
            val clickCount = response.userTotalClickCounts[userUuid] ?: 0L
            // With no entry for the user here, userStories is null rather than empty; stories that
            // fromMaps cannot resolve are dropped, and no xstory map is supplied.
            val storyUuidResponse = response.userStoryUuids[userUuid]

            // 为每个用户构造 StoryComposite List（内联查表，丢弃失败的 uuid）
            val recommendStories = storyUuidResponse?.list?.mapNotNull { storyUuid ->
                StoryComposite.fromMaps(storyUuid, storiesMap, null, collectionsMap, usersMap)
            }

            recommendItems.add(
                FeedItem5.Recommend(
                    user = user,
                    userTotalCount = clickCount,
                    userStories = recommendStories
                )
            )
        }

        // 只有当 recommendItems 不为空时才添加 Title 和 Recommend items
        if (recommendItems.isNotEmpty()) {
            items.add(0, FeedItem5.Title)
            items.addAll(recommendItems)
        }

        downstream.emit(feedItem5List + items)
    }
}
