/*
 * Converts each PickCollectionResponse into a List of PickCollectionEntry in page order.
 * Collections, stories and users are indexed by id, and StoryComposite.create joins them for each
 * page id. Each composite that results is paired with its remark text and collection time, and ids
 * for which create returns null are skipped.
 */
package com.velvoto.crucio.ui.profile.detail.self

import unnamed.StoryCollection
import db.Story
import kotlinx.coroutines.flow.FlowCollector
import ra.PickCollectionResponse
import rf.PickCollectionEntry
import unnamed.StoryComposite
import unnamed.User

internal class SelfRepositoryFetchPickCollectionCollector(private val collector: FlowCollector<List<PickCollectionEntry>>) :
    FlowCollector<PickCollectionResponse> {
    override suspend fun emit(value: PickCollectionResponse) {
        val entries = mutableListOf<PickCollectionEntry>()

        // 收藏
        val collectionsMap = mutableMapOf<String, StoryCollection>()
        value.collections.forEach {
            collectionsMap[it.id] = it
        }
        // 来源
        val storiesMap = mutableMapOf<String, Story>()
        value.stories.forEach {
            storiesMap[it.id] = it
        }
        // 创作者
        val usersMap = mutableMapOf<String, User>()
        value.users.forEach {
            user -> usersMap[user.id] = user
        }

        // 收藏备注、时间
        val remarkTextMap = value.collectionTexts
        val collectionTimesMap = value.collectionTimes

        // Remarks are not passed to create; the remark text comes from collectionTexts instead.
        value.pageInfo.ids.forEach {
            val detailComposite = StoryComposite.create(
                collectionUuid = it,
                storiesMap = storiesMap,
                remarksMap = null,
                collectionsMap = collectionsMap,
                usersMap = usersMap
            )

            if (detailComposite != null) {
                // Both lookups use the composite's collection id rather than the page id.
                entries.add(
                    PickCollectionEntry(
                        detailComposite = detailComposite,
                        remarkText = remarkTextMap[detailComposite.collection.id],
                        collectTime = collectionTimesMap[detailComposite.collection.id]
                    )
                )
            }
        }

        collector.emit(entries)
    }
}
