/*
 * Lazily wraps a Flow of OkHttp Responses, passing each one through a ResponseDataCollector5 built
 * around the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ResponseDataFlow(private val source: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ResponseDataCollector5(collector))
    }
}
