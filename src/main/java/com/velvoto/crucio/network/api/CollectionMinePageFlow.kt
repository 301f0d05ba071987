/*
 * Exposes a response flow as a flow of UgcCollectionListResponse pages, creating a fresh
 * CollectionMinePageCollector for every collect call, so separate collections share no adapter
 * state.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.UgcCollectionListResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

@Suppress("UNCHECKED_CAST")
class CollectionMinePageFlow(private val flow: Flow<Response>) : Flow<UgcCollectionListResponse> {
    override suspend fun collect(collector: FlowCollector<UgcCollectionListResponse>) {
        flow.collect(CollectionMinePageCollector(collector))
    }
}
