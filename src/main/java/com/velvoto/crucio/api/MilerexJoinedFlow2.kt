package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MilerexJoinedFlow2(private val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each upstream value is handed to the milerex collector, which forwards results to the
        // caller.
        upstream.collect(MilerexResponseCollector(collector))
    }
}
