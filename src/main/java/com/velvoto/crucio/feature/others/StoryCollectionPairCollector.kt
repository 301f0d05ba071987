/*
 * Turns each story response into a pair of story and collection for the downstream collector. A
 * response that lacks either match is logged and dropped, so downstream receives nothing for it.
 */
package com.velvoto.crucio.feature.others

import kotlinx.coroutines.flow.FlowCollector
import unnamed.Logger2
import unnamed.UgcStoryResponse
import unnamed.UgcCollectionBean
import unnamed.UgcStoryBean

class StoryCollectionPairCollector(private val downstream: FlowCollector<Pair<UgcStoryBean, UgcCollectionBean>>) : FlowCollector<UgcStoryResponse> {
    override suspend fun emit(value: UgcStoryResponse) {
        // If several stories share a uuid, associateBy keeps the last one.
        val ugcStory = value.ugcStories.associateBy { it.uuid }[value.storyUuid]
        val ugcCollection = value.ugcCollections.associateBy { it.uuid }[ugcStory?.collectionUuid]
        if (ugcStory == null || ugcCollection == null) {
            Logger2.i("缺失 ugcStory，ugcCollection")
            return
        }
        downstream.emit(Pair(ugcStory, ugcCollection))
    }
}
