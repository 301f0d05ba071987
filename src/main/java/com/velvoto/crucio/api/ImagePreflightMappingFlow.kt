/*
 * Collecting it feeds each raw response from source through ApiResponseCollector26 into the given
 * collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ImagePreflightMappingFlow(
    val source: Flow<Response>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ApiResponseCollector26(collector))
    }
}
