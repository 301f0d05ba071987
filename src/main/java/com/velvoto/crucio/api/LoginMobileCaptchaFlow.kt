/*
 * Wraps an upstream Flow of Response so that each collection runs it through
 * LoginMobileCaptchaCollector, which is handed the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.CaptchaBean

class LoginMobileCaptchaFlow(
    private val upstream: Flow<Response>
) : Flow<ApiResponse<CaptchaBean?>> {
    override suspend fun collect(collector: FlowCollector<ApiResponse<CaptchaBean?>>) {
        upstream.collect(LoginMobileCaptchaCollector(collector))
    }
}
