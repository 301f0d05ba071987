/*
 * Turns a flow of OkHttp responses into a flow of collection pages by collecting the source
 * through a GetCollectionsMapCollector that wraps the downstream collector.
 */
package com.velvoto.crucio.network.api

import unnamed.Collection2PageResponse as CollectionsResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class GetCollectionsFlow(private val flow: Flow<Response>) : Flow<CollectionsResponse> {
    override suspend fun collect(collector: FlowCollector<CollectionsResponse>) {
        flow.collect(GetCollectionsMapCollector(collector))
    }
}
