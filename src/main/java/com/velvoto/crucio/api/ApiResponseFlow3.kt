package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Adapts a response flow so each response is collected through UgcResponseCollector.
 */
class ApiResponseFlow3(@JvmField val source: Flow<Response>) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(UgcResponseCollector(collector))
    }
}
