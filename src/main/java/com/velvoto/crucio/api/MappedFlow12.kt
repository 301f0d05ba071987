/*
 * Adapts a flow of HTTP responses into a flow of Any? by collecting the source through a
 * DonateResponseCollector that wraps the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MappedFlow12(
    val source: Flow<Response>
) : Flow<Any?> {
    override suspend fun collect(
        collector: FlowCollector<Any?>
    ) {
        source.collect(
            DonateResponseCollector(
                collector
            )
        )
    }
}
