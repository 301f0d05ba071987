/*
 * Collecting this flow runs the upstream responses through a ContributeResponseCollector that
 * wraps the downstream collector, yielding UgcContributeResponse values.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcContributeResponse
import okhttp3.Response

class ContributeFlow(val upstream: Flow<Response>) : Flow<UgcContributeResponse> {
    override suspend fun collect(collector: FlowCollector<UgcContributeResponse>) {
        upstream.collect(ContributeResponseCollector(collector))
    }
}
