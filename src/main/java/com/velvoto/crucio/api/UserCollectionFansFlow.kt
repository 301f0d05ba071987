/*
 * Exposes a Flow of OkHttp Responses as a Flow of PickUserCollectionFansValuePageResponse by
 * collecting the source through a ResponseDecodeCollector around the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.PickUserCollectionFansValuePageResponse

class UserCollectionFansFlow(
    private val source: Flow<Response>
) : Flow<PickUserCollectionFansValuePageResponse> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<PickUserCollectionFansValuePageResponse>) {
        // The unchecked cast only widens the collector's type, and nothing checks emitted values
        // at runtime.
        source.collect(ResponseDecodeCollector(collector as FlowCollector<Any?>))
    }
}
