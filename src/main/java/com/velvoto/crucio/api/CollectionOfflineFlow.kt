package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CollectionOfflineFlow(private val upstream: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // Each upstream item passes through CollectionOfflineResponseCollector before reaching the
        // caller's collector.
        upstream.collect(
            CollectionOfflineResponseCollector(collector)
        )
    }
}
