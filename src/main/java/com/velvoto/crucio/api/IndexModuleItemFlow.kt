/*
 * Adapts a response flow into IndexModuleItemResponse values: collecting it collects the source
 * through an ApiResponseCollector3 wrapping the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import unnamed.IndexModuleItemResponse
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class IndexModuleItemFlow(
    private val source: Flow<Response>,
) : Flow<IndexModuleItemResponse> {
    override suspend fun collect(collector: FlowCollector<IndexModuleItemResponse>) {
        source.collect(ApiResponseCollector3(collector))
    }
}
