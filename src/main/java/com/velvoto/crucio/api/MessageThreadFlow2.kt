/*
 * Adapts a Response flow into a Flow<Any>, routing every response through a new
 * MessageThreadCollector per collect call.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MessageThreadFlow2(val source: Flow<Response>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(MessageThreadCollector(collector))
    }
}
