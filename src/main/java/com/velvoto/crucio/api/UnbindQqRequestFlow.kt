/*
 * Wraps an upstream response flow so that the matching collector checks each response and turns it
 * into one Unit.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UnbindQqRequestFlow(private val upstream: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(UnbindQqRequestCollector(collector))
    }
}
