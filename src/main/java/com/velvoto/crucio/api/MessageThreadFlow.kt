/*
 * Routes every HTTP response from the upstream flow through a MessageThreadCollector that wraps
 * the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MessageThreadFlow(private val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(MessageThreadCollector(collector))
    }
}
