/*
 * Turns each page response into a display list by indexing the response's collections, users and
 * AI interactive infos by uuid. It then walks the page's uuids in page order, adding one Ugc entry
 * per resolvable collection and an Augc entry after it when AI info exists.
 */
package com.velvoto.crucio.ui.profile.detail.self

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcCollectionComposite
import unnamed.UgcCollectionPageResponse as UgcCollectionResponse
import unnamed.UgcCompositeItem as UgcCollectionItem

class UgcCollectionFlow(private val flow: Flow<UgcCollectionResponse>) : Flow<List<UgcCollectionItem>> {
    override suspend fun collect(collector: FlowCollector<List<UgcCollectionItem>>) {
        flow.collect { response ->
            val aiCollectionInfoMap = response.aiInteractiveCollectionInfos.associateBy {
                it.collectionUuid
            }
            val collectionMap = response.collections.associateByTo(LinkedHashMap()) {
                it.uuid
            }
            val userMap = response.users.associateByTo(LinkedHashMap()) {
                it.uuid
            }

            val list = mutableListOf<UgcCollectionItem>()
            response.page.list.forEach { storyUuid ->
                val ugcItem = UgcCollectionComposite.createFromMaps(storyUuid, collectionMap, userMap) ?: return@forEach
                list.add(UgcCollectionItem.Ugc(ugcItem))

                // An AI interactive entry directly follows the collection it belongs to
                aiCollectionInfoMap[storyUuid]?.let { aiInteractiveInfo ->
                    list.add(UgcCollectionItem.Augc(ugcItem, aiInteractiveInfo))
                }
            }
            // One list is emitted per upstream response, even when it is empty.
            collector.emit(list)
        }
    }
}
