/*
 * Exposes a flow of OkHttp responses as a Flow<Any?> by passing every upstream response through a
 * BooleanResponseCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShouldShowEraSelectorFlow(private val flow: Flow<okhttp3.Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect call starts a new upstream collection, wrapping the caller's collector in a
        // new BooleanResponseCollector.
        flow.collect(BooleanResponseCollector(collector))
    }
}
