/*
 * Flattens each UGC collection page response into one item list. Collections and users are indexed
 * by uuid. Each resolvable page uuid adds a success item, then a second item when AI interactive
 * info exists for that collection.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcCollectionComposite
import unnamed.UgcCollectionPageResponse
import unnamed.UgcCompositeItem

class UgcCollectionCollector(@JvmField val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
   override suspend fun emit(value: Any?) {

        val js = value as UgcCollectionPageResponse

        val aiInteractiveCollection = js.aiInteractiveCollectionInfos.associateBy { it.collectionUuid }
        val ugcCollections = js.collections.associateByTo(LinkedHashMap()) { it.uuid }
        val usersMap = js.users.associateByTo(LinkedHashMap()) { it.uuid }

        val row = buildList {
            for (uuid in js.page.list) {
                // Uuids that createFromMaps cannot resolve are skipped, so neither item is added
                // for them.
                val cc = UgcCollectionComposite.createFromMaps(uuid, ugcCollections, usersMap) ?: continue
                add(UgcCompositeItem.UgcResultSuccess(cc))
                val info = aiInteractiveCollection[uuid]
                // For a page [a, b] with info only for b, the list is [Success(a), Success(b),
                // Other(b)].
                if (info != null) add(UgcCompositeItem.UgcResultOther(cc, info))
            }
        }

        // An empty page list still emits an empty list.
        collector.emit(row)
    }
}
