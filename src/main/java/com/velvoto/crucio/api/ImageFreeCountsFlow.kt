package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ImageFreeCountsFlow(
    val source: Flow<Response>
) : Flow<ImageFreeCountsResponse.Data> {
    override suspend fun collect(collector: FlowCollector<ImageFreeCountsResponse.Data>) {
        // Each response is decoded by decodeResponseCollector and its data is emitted to the given
        // collector.
        source.collect(decodeResponseCollector(collector))
    }
}
