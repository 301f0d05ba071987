package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Each collect re-collects the upstream response; ResponseCheckCollector emits Unit when the
 * server allows the edit and throws the API error otherwise.
 */
class CheckEditableFlow(@JvmField val flow: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(ResponseCheckCollector(collector))
    }
}
