/*
 * Adapts a response flow by collecting the source through DialogInspirationsCollector, which wraps
 * each downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class DialogInspirationsFlow(private val source: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(DialogInspirationsCollector(collector))
    }
}
