/*
 * Adapts a response flow to a String flow by passing each response through
 * SendTextResponseCollector, casting each emitted value to String.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MappedFlow3(val upstream: Flow<Response>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(SendTextResponseCollector(FlowCollector { collector.emit(it as String) }))
    }
}
