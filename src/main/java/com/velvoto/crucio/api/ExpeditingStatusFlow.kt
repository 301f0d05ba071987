/*
 * Adapts a flow of HTTP responses into ExpeditingStatus values by collecting it through
 * ApiResponseCollector22, whose Any?-typed downstream is cast from the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ExpeditingStatusFlow(
    private val upstream: Flow<Response>
) : Flow<ExpeditingStatus> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<ExpeditingStatus>) {
        // ApiResponseCollector22 decodes UgcStoryExpeditingStatusResponse but declares its
        // downstream as Any?.
        upstream.collect(ApiResponseCollector22(collector as FlowCollector<Any?>))
    }
}
