package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Maps each response through ApiResponseMapCollector to values of T.
 */
class HighlightFlow<T : Any>(private val flow: Flow<Response>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        flow.collect(ApiResponseMapCollector(collector))
    }
}
