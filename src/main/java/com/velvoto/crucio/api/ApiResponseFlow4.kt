/*
 * Exposes a Flow of OkHttp responses as a Flow<Unit> by collecting the source through
 * QpayOrderResponseCollector wrapped around the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ApiResponseFlow4(private val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(QpayOrderResponseCollector(collector))
    }
}
