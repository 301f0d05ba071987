/*
 * Adapts a Flow of Responses into a Flow of ApiResult<CaptchaResponse> by wrapping the downstream
 * collector in a new LoginMobileCaptchaCollector on every collect.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CaptchaBean as CaptchaResponse
import unnamed.ApiResult
import okhttp3.Response

class LoginMobileCaptchaFlow(private val flow: Flow<Response>) : Flow<ApiResult<CaptchaResponse>> {
    override suspend fun collect(collector: FlowCollector<ApiResult<CaptchaResponse>>) =
        flow.collect(LoginMobileCaptchaCollector(collector))
}
