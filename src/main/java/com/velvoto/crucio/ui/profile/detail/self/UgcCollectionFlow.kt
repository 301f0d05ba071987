package com.velvoto.crucio.ui.profile.detail.self

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mb.UgcCollectionResponse
import nb.UgcCollectionItem
import nb.UgcItemFactory
import unnamed.UgcCollectionResponse

class UgcCollectionFlow(private val flow: Flow<UgcCollectionResponse>) : Flow<List<UgcCollectionItem>> {
    override suspend fun collect(collector: FlowCollector<List<UgcCollectionItem>>) {
        flow.collect { response ->
            val aiCollectionInfoMap = response.aiInteractiveCollectionInfos.associateBy {
                it.storyUuid
            }
            val collectionMap = response.collections.associateBy {
                it.uuid
            }
            val userMap = response.users.associateBy {
                it.uuid
            }

            val list = mutableListOf<UgcCollectionItem>()
            // Page order is kept. Uuids that UgcItemFactory.create returns null for are skipped,
            // along with their AI entry.
            response.pagedList.data.forEach { storyUuid ->
                val ugcItem = UgcItemFactory.create(storyUuid, collectionMap, userMap) ?: return@forEach
                list.add(UgcCollectionItem.Collection(ugcItem))

                // An AI interactive entry directly follows the collection it belongs to
                aiCollectionInfoMap[storyUuid]?.let { aiInteractiveInfo ->
                    list.add(UgcCollectionItem.AiInteractive(ugcItem, aiInteractiveInfo))
                }
            }
            // Emits one list per response, even an empty one.
            collector.emit(list)
        }
    }
}
