package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ContributeMinePageFlow(
    private val upstream: Flow<Response>
) : Flow<Response> {
    /**
     * A fresh ContributeMinePageCollector wraps each downstream collector, so nothing is shared
     * between collections.
     */
    override suspend fun collect(collector: FlowCollector<Response>) {
        upstream.collect(
            ContributeMinePageCollector(
                collector
            )
        )
    }
}
