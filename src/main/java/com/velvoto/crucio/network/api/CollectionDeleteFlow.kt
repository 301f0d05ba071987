/*
 * Adapts a response flow into a flow of Unit signals, one for each response that passes the check
 * in CollectionDeleteMapCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CollectionDeleteFlow(private val upstream: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(CollectionDeleteMapCollector(collector))
    }
}
