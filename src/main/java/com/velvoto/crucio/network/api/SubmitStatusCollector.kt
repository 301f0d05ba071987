/*
 * Parses each upstream response into an ApiResponse that wraps ExpediteInfo, and passes the whole
 * wrapper downstream.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.ExpediteInfo
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ApiResponse

class SubmitStatusCollector<T>(private val downstream: FlowCollector<ApiResponse<ExpediteInfo>>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // This uses the parser under lc rather than the imported app.network2.ResponseParser, and
        // it keeps the ApiResponse envelope instead of unwrapping it.
        val expediteInfoResponse = lc.ResponseParser.parseApiResponse(value as Response, ExpediteInfo::class.java)
        downstream.emit(expediteInfoResponse)
    }
}
