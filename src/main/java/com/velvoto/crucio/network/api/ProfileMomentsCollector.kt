/*
 * Wraps a MomentListResponse collector so it can take raw OkHttp responses from an upstream flow.
 */
package com.velvoto.crucio.network.api

import unnamed.MomentList as MomentListResponse
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class ProfileMomentsCollector(private val collector: FlowCollector<MomentListResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Parses each response into MomentListResponse and passes it on, one emission per
        // response, in upstream order.
        collector.emit(ResponseParser.parse(value, MomentListResponse::class.java))
    }
}
