package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiImageFreeCountBean

class ImageFreeCountsFlow(
    val source: Flow<Response>
) : Flow<AiImageFreeCountBean> {
    override suspend fun collect(collector: FlowCollector<AiImageFreeCountBean>) {
        // Each response is decoded by ResponseDecodingCollector3 and its data is emitted to the given
        // collector.
        source.collect(ResponseDecodingCollector3(collector))
    }
}
