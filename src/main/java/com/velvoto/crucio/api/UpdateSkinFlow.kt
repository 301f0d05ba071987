/*
 * Wraps a response flow; every collect runs upstream through an ApiResponseCollector23 built
 * around the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UpdateSkinFlow(private val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ApiResponseCollector23(collector))
    }
}
