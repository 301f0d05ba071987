package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BillPreviewFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each response goes through BillPreviewResponseCollector before reaching the collector.
        upstream.collect(BillPreviewResponseCollector(collector))
    }
}
