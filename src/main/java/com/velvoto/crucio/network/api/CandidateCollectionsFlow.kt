/*
 * Adapts a flow of raw OkHttp responses into CandidateCollection values; the upstream is only
 * collected once a collector starts collecting this flow.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import t8.CandidateCollection

class CandidateCollectionsFlow(private val upstream: Flow<Response>) : Flow<CandidateCollection> {
    override suspend fun collect(collector: FlowCollector<CandidateCollection>) {
        upstream.collect(CandidateCollectionsMapCollector(collector))
    }
}
