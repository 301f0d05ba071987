/*
 * Lazily maps each HTTP response from the source flow, in order, to an ApiResult holding a
 * MilerexUserResponse; parsing happens only while a collector is collecting.
 */
package com.velvoto.crucio.network.api

import unnamed.MilerexUserResponse as Milerex
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import okhttp3.Response
import unnamed.ApiResult
import lc.ResponseParser

class UserMilerexMapFlow(
    private val source: Flow<Response>
) : Flow<ApiResult<Milerex>> {
    override suspend fun collect(collector: FlowCollector<ApiResult<Milerex>>) {
        source.collect {
            collector.emit(ResponseParser.parseApiResponse(it, Milerex::class.java))
        }
    }
}
