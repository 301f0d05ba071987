/*
 * Exposes an upstream Flow of OkHttp responses as a Flow of CollectionUserResponse. Parsing waits
 * until collect runs, and each collect call starts its own upstream collection through a new
 * UgcApiCoWritersCollector.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.CollectionUserResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UgcApiCoWritersFlow(private val upstream: Flow<Response>) :
    Flow<CollectionUserResponse> {
    override suspend fun collect(collector: FlowCollector<CollectionUserResponse>) {
        upstream.collect(
            UgcApiCoWritersCollector(
                collector
            )
        )
    }
}
