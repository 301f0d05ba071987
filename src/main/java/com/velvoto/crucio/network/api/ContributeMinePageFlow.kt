/*
 * Exposes an upstream flow of HTTP responses as a flow of UgcContributeResponse pages parsed by
 * ContributeMinePageCollector.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.UgcContributeResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class ContributeMinePageFlow(private val flow: Flow<Response>) : Flow<UgcContributeResponse?> {
    override suspend fun collect(collector: FlowCollector<UgcContributeResponse?>) {
        // Every collect call collects the upstream again through a new collector.
        flow.collect(ContributeMinePageCollector(collector))
    }
}
