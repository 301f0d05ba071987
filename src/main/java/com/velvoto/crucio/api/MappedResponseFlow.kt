package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MappedResponseFlow<T>(val flow: Flow<Response>) : Flow<T> {
    /**
     * Each upstream response is decoded by ResponseDataCollector, which emits payloads to the
     * collector.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        flow.collect(ResponseDataCollector(collector))
    }
}
