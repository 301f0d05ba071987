/*
 * Joins one page response into a list of composites. Contributes and collections are indexed by
 * uuid, and each uuid in the page list is resolved to its contribute and then to that contribute's
 * collection. The joined list is emitted downstream with the page cursor and the has-more flag.
 */
package com.velvoto.crucio.feature.contribute.page

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcContributeComposite
import unnamed.UgcContributePageResponse
import unnamed.ValueHolder

class PageDataCollector(
    private val downstream: FlowCollector<ValueHolder<List<UgcContributeComposite>>>,
    private val repository: ContributePageRepository
) : FlowCollector<UgcContributePageResponse> {
    override suspend fun emit(value: UgcContributePageResponse) {
        // associateBy keeps the last element for a repeated uuid.
        val contributeMap = value.contributes.associateBy { it.uuid }
        val collectionMap = value.collections.associateBy { it.uuid }

        // Keep only page entries whose contribute and collection are both present
        val list = value.page.list.mapNotNull { uuid ->
            val contribute = contributeMap[uuid] ?: return@mapNotNull null
            val collection = collectionMap[contribute.ugcCollectionUuid] ?: return@mapNotNull null
            UgcContributeComposite(collection, contribute)
        }

        // Cursor and hasMore pass through unchanged even when entries were dropped. For example, a
        // page list [a, b] where only a resolves yields one item while still reporting more pages.
        val data = ValueHolder(list, value.page.cursor, value.page.hasMore)
        downstream.emit(data)
    }
}
