/*
 * Maps each raw page response from the source into a list of PickUserCollectionModel and emits it
 * downstream, wrapped with the page's cursor and hasMore flag. Lookup maps keyed by uuid are
 * rebuilt for every page, so each emission depends only on its own response.
 */
package com.velvoto.crucio.feature.pick.user

import kotlinx.coroutines.flow.FlowCollector
import unnamed.BundleUuid
import unnamed.PickUserCollectionFansValuePageResponse
import unnamed.PickUserCollectionModel
import unnamed.StoryComposite
import unnamed.ValueHolder

class PageDataCollector(
    private val collector: FlowCollector<ValueHolder<List<PickUserCollectionModel>>>,
    private val transformer: BundleUuid
) : FlowCollector<PickUserCollectionFansValuePageResponse> {

    override suspend fun emit(value: PickUserCollectionFansValuePageResponse) {
        val pageResponse = value.page
        // associateBy keeps the last element when uuids repeat, so a duplicate collection, story
        // or user in one response resolves to its final occurrence.
        val collectionMap = value.collections.associateBy { it.uuid }
        val storyMap = value.stories.associateBy { it.uuid }
        val userMap = value.users.associateBy { it.uuid }
        val badgeIconMap = value.collectionFansBadgesMap
        val fansValueMap = value.collectionFansValueMap

        // Page entries whose story cannot be resolved are skipped
        val list = pageResponse.list.map {
            // Badge image and fans value are looked up by the resolved collection's uuid and stay
            // null when the response maps lack that key.
            StoryComposite.fromMaps(it, storyMap, null, collectionMap, userMap)?.let { composite ->
                PickUserCollectionModel(
                    storyComposite = composite,
                    badgeImageUuid = badgeIconMap[composite.collection.uuid],
                    fansValue = fansValueMap[composite.collection.uuid]
                )
            }
        }.filterNotNull()

        // One value is emitted per page, even when every entry was dropped, so the consumer still
        // gets the cursor and hasMore it needs to continue paging.
        collector.emit(
            ValueHolder(
                list,
                pageResponse.cursor,
                pageResponse.hasMore
            )
        )
    }
}
