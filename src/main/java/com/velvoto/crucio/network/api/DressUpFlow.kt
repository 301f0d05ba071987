/*
 * Wraps a response flow as a flow of ApiResult values. Collection passes each upstream response
 * through a new DressUpCollector around the caller's collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResult
import okhttp3.Response

class DressUpFlow(private val flow: Flow<Response>) : Flow<ApiResult<Void>> {
    override suspend fun collect(collector: FlowCollector<ApiResult<Void>>) {
        flow.collect(DressUpCollector(collector))
    }
}
