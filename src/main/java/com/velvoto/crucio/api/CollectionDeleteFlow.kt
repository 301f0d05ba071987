/*
 * Each collection collects the source responses through an ApiResponseUnitCollector wrapping the
 * caller's Unit collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CollectionDeleteFlow(
    private val source: Flow<Response>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(ApiResponseUnitCollector(collector))
    }
}
