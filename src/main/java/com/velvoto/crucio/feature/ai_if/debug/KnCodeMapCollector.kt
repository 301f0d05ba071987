/*
 * Maps each search response to one uuid, or to null when the response holds zero or several
 * collections.
 */
package com.velvoto.crucio.feature.ai_if.debug

import kotlinx.coroutines.flow.FlowCollector
import unnamed.SearchCollectionResponse

class KnCodeMapCollector(
    private val downstream: FlowCollector<String?>
) : FlowCollector<SearchCollectionResponse> {
    override suspend fun emit(value: SearchCollectionResponse) {
        // Only an unambiguous single match yields a uuid
        downstream.emit(value.collections.singleOrNull()?.uuid)
    }
}
