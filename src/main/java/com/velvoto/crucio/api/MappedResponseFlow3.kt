/*
 * Wraps the downstream collector in ApiResponseCollector18 and collects the response flow through
 * it on every collect call.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MappedResponseFlow3(private val flow: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(ApiResponseCollector18(collector))
    }
}
