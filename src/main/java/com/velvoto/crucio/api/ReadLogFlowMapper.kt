package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Cold wrapper: nothing happens until collect, and each collect re-collects the source.
 */
class ReadLogFlowMapper(@JvmField val source: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Every Response passes through ResponseCheckCollector before reaching the given
        // collector.
        source.collect(ResponseCheckCollector(collector))
    }
}
