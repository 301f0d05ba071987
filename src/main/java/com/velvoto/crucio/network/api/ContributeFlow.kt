/*
 * Turns an upstream flow of HTTP responses into a flow of UgcCollectionContribute values by
 * routing each response through ContributeCollector.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.UgcCollectionContribute
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class ContributeFlow(private val flow: Flow<Response>) : Flow<UgcCollectionContribute?> {
    override suspend fun collect(collector: FlowCollector<UgcCollectionContribute?>) {
        // Each collection gets its own collector and collects the upstream flow again.
        flow.collect(ContributeCollector(collector))
    }
}
