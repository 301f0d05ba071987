package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class TagListFlow(val flow: Flow<Response>) : Flow<Any> {
    /**
     * Each upstream Response is handed to Collector, which emits into the given collector.
     */
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(Collector(collector))
    }
}
