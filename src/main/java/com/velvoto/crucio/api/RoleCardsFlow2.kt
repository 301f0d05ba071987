/*
 * Each collect runs the upstream Response flow through a new ResponseDataCollector20 that wraps
 * the given collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class RoleCardsFlow2(private val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ResponseDataCollector20(collector))
    }
}
