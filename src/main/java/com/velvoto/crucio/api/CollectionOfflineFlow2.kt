/*
 * Adapts a flow of raw HTTP responses into a Unit flow by wrapping each downstream collector in
 * CollectionOfflineCollector when collected.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.network.api.CollectionOfflineCollector
import okhttp3.Response

/**
 * NOTE: source.collect 时，调 collector
 */
internal class CollectionOfflineFlow2(private val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(CollectionOfflineCollector(collector))
    }
}
