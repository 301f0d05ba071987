package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class AuthorSaysUpdateFlow<T>(
    private val response: Flow<Response>,
) : Flow<T?> {
    /**
     * Each upstream response is decoded by UnitResponseCollector6 and its result forwarded to the
     * collector.
     */
    override suspend fun collect(collector: FlowCollector<T?>) {
        response.collect(UnitResponseCollector6(collector))
    }
}
