/*
 * Turns each UgcCollectionResponse into one flat UgcItem list in the page's uuid order and emits
 * that list downstream as a single value.
 */
package com.velvoto.crucio.feature.profile.detail.self

import kotlinx.coroutines.flow.FlowCollector
import response.UgcCollectionResponse
import ugc.UgcEntry
import ugc.UgcItem
import unnamed.UgcCollectionResponse as UnnamedUgcCollectionResponse

class UgcCollectionMapCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val response = value as UgcCollectionResponse
        // associateBy keeps the last element for a duplicate uuid.
        val ugcCollections = response.collections.associateBy { it.uuid }
        val stories = response.stories.associateBy { it.uuid }
        val users = response.users.associateBy { it.uuid }
        // Each resolved entry is followed by its collection item when one exists.
        val flat = buildList {
            response.page.uuids.forEach { entryUuid ->
                val entry = UgcEntry.create(entryUuid, stories, users) ?: return@forEach
                add(UgcItem.Entry(entry))
                // For page [a, b] with only b in collections, the list is Entry(a), Entry(b),
                // Collection(b).
                ugcCollections[entryUuid]?.let { collection ->
                    add(UgcItem.Collection(entry, collection))
                }
            }
        }
        collector.emit(flat)
    }
}
