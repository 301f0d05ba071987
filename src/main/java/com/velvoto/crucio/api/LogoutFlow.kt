/*
 * Exposes a response flow as a Flow<Any?> by collecting upstream through an ApiResponseCollector5
 * that wraps the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class LogoutFlow(@JvmField val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(
            ApiResponseCollector5(collector)
        )
    }
}
