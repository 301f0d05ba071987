/*
 * Turns each search response into a single page holder for downstream. It indexes the response's
 * collections, users and tags by uuid, builds a composite for each entry on the page, and emits
 * the list together with the page's cursor and more-flag.
 */
package com.velvoto.crucio.feature.search.searchresult.searchlist.collection

import kotlinx.coroutines.flow.FlowCollector

import unnamed.CollectionParser
import unnamed.SearchCollectionResponse
import unnamed.ValueHolder

public class SearchCollectionMapCollector<T>(private val collector: FlowCollector<T>, private val fragment: SearchCollectionFragment) : FlowCollector<SearchCollectionResponse> {
    override suspend fun emit(value: SearchCollectionResponse) {
        with (fragment) {
            val collectionPage = value.collectionPage

            // If two entries share a uuid, the later one replaces the earlier in each map, so
            // lookups see the last one.
            val collectionMap = value.collections.associateByTo(LinkedHashMap()) { it.uuid }
            val userMap = value.users.associateByTo(LinkedHashMap()) { it.uuid }
            val tagMap = value.tags.associateByTo(LinkedHashMap()) { it.uuid }

            // Builds a composite for every uuid on the page, skipping the ones that cannot be resolved
            val collections = collectionPage.list
                .mapNotNull { CollectionParser.buildVolumeBundle(it, collectionMap, userMap, tagMap) }

            // A page of three uuids where one builds to null emits two composites, yet the cursor
            // and hasMore still describe the full page.
            collector.emit(ValueHolder(collections, collectionPage.cursor, collectionPage.hasMore) as T)
        }
    }
}
