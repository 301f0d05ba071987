/*
 * Parses each upstream value, cast to an OkHttp Response, into an ApiResult of CaptchaResponse and
 * emits it downstream, one result per response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CaptchaBean as CaptchaResponse
import unnamed.ApiResult
import lc.ResponseParser
import okhttp3.Response

class LoginMobileCaptchaCollector<T>(
    private val collector: FlowCollector<ApiResult<CaptchaResponse>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val response = value as Response
        val result = ResponseParser.parseApiResponse(response, CaptchaResponse::class.java)
        // Each emit suspends until the downstream collector has taken this result.
        collector.emit(result)
    }
}
