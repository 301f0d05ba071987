package com.velvoto.crucio.feature.profile.detail.self

import collectionitem.PickCollectionItemFactory
import kotlinx.coroutines.flow.FlowCollector
import pickcollection.PickCollectionResponse
import pick.PickCollection

class PickCollectionsMapCollector(private val collector: FlowCollector<List<PickCollection>>) : FlowCollector<PickCollectionResponse> {
    override suspend fun emit(value: PickCollectionResponse) {
        val comicMap = value.comics().associateBy { it.uuid() }
        val bookMap = value.books().associateBy { it.uuid() }
        val userInfoMap = value.users().associateBy { it.uuid() }
        val ugcCounts = value.ugcCountMap()
        val pickCounts = value.pickCountMap()
        // No story order index is available here, so the factory receives null.
        val storyOrderIndexMap = null

        val pickCollections = value.page().list().mapNotNull { uuid ->
            val item = PickCollectionItemFactory.create(uuid, bookMap, storyOrderIndexMap, comicMap, userInfoMap)
            // Entries the factory cannot build are dropped from the emitted list.
            if (item != null) {
                PickCollection(
                    item,
                    ugcCounts[item.comic().uuid()],
                    pickCounts[item.comic().uuid()],
                )
            } else {
                null
            }
        }

        collector.emit(pickCollections)
    }
}
