/*
 * Wraps a flow of HTTP responses so each one is parsed by an UndressResponseCollector, which emits
 * the resulting ApiResponse2 or throws.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ApiResponse2

class UndressResponseFlow(private val flow: Flow<Response>) : Flow<ApiResponse2<Unit>> {
    override suspend fun collect(collector: FlowCollector<ApiResponse2<Unit>>) = flow.collect(UndressResponseCollector(collector))
}
