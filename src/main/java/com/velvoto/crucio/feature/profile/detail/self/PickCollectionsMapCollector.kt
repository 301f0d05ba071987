/*
 * Builds a list of pick collection models from each response by looking up the page's uuids in
 * maps of collections, stories and users keyed by uuid. Each resolved item is paired with the fan
 * badge and fan value entries stored under its collection uuid.
 */
package com.velvoto.crucio.feature.profile.detail.self

import unnamed.StoryComposite as PickCollectionItemFactory
import kotlinx.coroutines.flow.FlowCollector
import unnamed.PickUserCollectionFansValuePageResponse as PickCollectionResponse
import unnamed.PickUserCollectionModel as PickCollection

class PickCollectionsMapCollector(private val collector: FlowCollector<List<PickCollection>>) : FlowCollector<PickCollectionResponse> {
    override suspend fun emit(value: PickCollectionResponse) {
        val comicMap = value.collections.associateBy { it.uuid }
        val bookMap = value.stories.associateBy { it.uuid }
        val userInfoMap = value.users.associateBy { it.uuid }
        val ugcCounts = value.collectionFansBadgesMap
        val pickCounts = value.collectionFansValueMap
        val storyOrderIndexMap = null

        // Uuids the factory cannot resolve yield null and are dropped, while missing badge or
        // value entries pass through as null.
        val pickCollections = value.page.list.mapNotNull { uuid ->
            val item = PickCollectionItemFactory.fromMaps(uuid, bookMap, storyOrderIndexMap, comicMap, userInfoMap)
            if (item != null) {
                PickCollection(
                    item,
                    ugcCounts[item.collection.uuid],
                    pickCounts[item.collection.uuid],
                )
            } else {
                null
            }
        }

        collector.emit(pickCollections)
    }
}
