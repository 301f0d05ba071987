/*
 * Adapts a flow of HTTP responses into a flow of ApiResult envelopes, and each collect call
 * decodes through a new RemarksMapCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import okhttp3.Response

import unnamed.ApiResult

class RemarksMapFlow(
    private val flow: Flow<Response>
) : Flow<ApiResult<Any?>> {

    override suspend fun collect(collector: FlowCollector<ApiResult<Any?>>) {
        flow.collect(RemarksMapCollector(collector))
    }
}
