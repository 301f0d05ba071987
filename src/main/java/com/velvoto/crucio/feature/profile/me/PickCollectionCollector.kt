/*
 * Builds, for each upstream page, a list of collection models that pair a story composite with
 * badge and fans values. Output follows the page's uuid order and is emitted once per page.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.FlowCollector
import unnamed.PickUserCollectionFansValuePageResponse
import unnamed.PickUserCollectionModel
import unnamed.StoryComposite

class PickCollectionCollector(
    private val downstream: FlowCollector<List<PickUserCollectionModel>>,
) : FlowCollector<PickUserCollectionFansValuePageResponse> {
    override suspend fun emit(value: PickUserCollectionFansValuePageResponse) {
        // If two entries share a uuid, associateBy keeps the last one.
        val collectionsByUuid = value.collections.associateBy { it.uuid }
        val storiesByUuid = value.stories.associateBy { it.uuid }
        val usersByUuid = value.users.associateBy { it.uuid }
        val badgeImages = value.collectionFansBadgesMap
        val fansValues = value.collectionFansValueMap
        // Uuids for which StoryComposite.fromMaps returns null are dropped.
        val realData = value.page.uuids
            .mapNotNull { uuid ->
                StoryComposite.fromMaps(
                    uuid,
                    storiesByUuid,
                    null,
                    collectionsByUuid,
                    usersByUuid,
                )?.let { composite ->
                    val collectionUuid = composite.collection.uuid
                    // Badge and fans values are looked up by the composite's collection uuid, not
                    // by the page uuid.
                    PickUserCollectionModel(
                        storyComposite = composite,
                        badgeImageUuid = badgeImages[collectionUuid],
                        fansValue = fansValues[collectionUuid],
                    )
                }
            }
        downstream.emit(realData)
    }
}
