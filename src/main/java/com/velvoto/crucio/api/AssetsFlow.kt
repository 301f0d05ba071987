package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Maps each response through ApiResponseCollector4 to values of T.
 */
class AssetsFlow<T : Any>(private val flow: Flow<Response>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        flow.collect(ApiResponseCollector4(collector))
    }
}
