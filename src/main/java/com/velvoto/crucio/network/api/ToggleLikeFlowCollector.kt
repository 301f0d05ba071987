/*
 * Parses each HTTP response as a LikeResult, the alias imported here for LikeBean, and emits it
 * downstream in arrival order.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.LikeBean as LikeResult
import lc.ResponseParser
import okhttp3.Response

class ToggleLikeFlowCollector(private val downstream: FlowCollector<LikeResult>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ResponseParser.parse(value, LikeResult::class.java)
        downstream.emit(result)
    }
}
