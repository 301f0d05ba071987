/*
 * Wraps a flow so that collecting it collects the upstream through a MapCollector around the
 * caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.story.story.data.MapCollector

class CollectionApiWritersFlow(
    val upstream: Flow<Any?>
) : Flow<Any?> by upstream {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // A new wrapper is built on each collection, so collectors never share one.
        upstream.collect(MapCollector(collector))
    }
}
