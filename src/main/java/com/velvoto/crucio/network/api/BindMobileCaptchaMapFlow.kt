/*
 * Maps a flow of OkHttp responses to ApiResult values holding captcha data: collect wraps the
 * caller's collector around the upstream flow, so each Response is parsed by
 * ResponseParser.parseApiResponse and emitted downstream in order.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CaptchaBean as BindMobileCaptchaData
import unnamed.ApiResult
import lc.ResponseParser
import okhttp3.Response

class BindMobileCaptchaMapFlow(private val flow: Flow<Response>) : Flow<ApiResult<BindMobileCaptchaData>> {
    override suspend fun collect(collector: FlowCollector<ApiResult<BindMobileCaptchaData>>) {
        flow.collect(Collector(collector))
    }

    private class Collector(private val downstream: FlowCollector<ApiResult<BindMobileCaptchaData>>) : FlowCollector<Response> {
        override suspend fun emit(value: Response) {
            val apiResult = ResponseParser.parseApiResponse(value, BindMobileCaptchaData::class.java)

            // If parsing throws, the exception leaves collect before this emit runs.
            downstream.emit(apiResult)
        }
    }
}
