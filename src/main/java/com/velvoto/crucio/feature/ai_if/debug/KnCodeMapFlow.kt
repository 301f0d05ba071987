/*
 * Adapts a search-response flow into a flow of nullable uuids: collecting it collects the upstream
 * through KnCodeMapCollector, giving one output per response.
 */
package com.velvoto.crucio.feature.ai_if.debug

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.SearchCollectionResponse

class KnCodeMapFlow(
    private val upstream: Flow<SearchCollectionResponse>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(
            KnCodeMapCollector(
                downstream = collector
            )
        )
    }
}
