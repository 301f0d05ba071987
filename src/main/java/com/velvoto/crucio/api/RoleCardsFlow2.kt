package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Every response is handed to ResponseDataCollector20, which wraps the downstream collector.
 */
class RoleCardsFlow2<T>(private val upstream: Flow<Response>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(ResponseDataCollector20(collector))
    }
}
