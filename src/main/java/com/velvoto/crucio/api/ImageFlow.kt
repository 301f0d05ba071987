/*
 * Converts a flow of HTTP responses into AiImageComposite values by sending each response through
 * an ImageUrlFlowCollector that wraps the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiImageComposite

class ImageFlow(private val source: Flow<Response>) : Flow<AiImageComposite> {
    override suspend fun collect(collector: FlowCollector<AiImageComposite>) {
        source.collect(ImageUrlFlowCollector(collector))
    }
}
