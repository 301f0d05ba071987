package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ConstantApiFlow(private val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Collection is cold: nothing reaches the upstream until a caller collects, and each value
        // is passed through the response collector first.
        upstream.collect(ConstantApiResponseCollector<Any>(collector))
    }
}
