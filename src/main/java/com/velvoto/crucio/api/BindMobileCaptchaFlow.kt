package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.CaptchaBean

/**
 * The SMS code request for binding a mobile: decoded like the login one, its data is the image
 * captcha to pass first, or null when the code was sent.
 */
class BindMobileCaptchaFlow(private val upstream: Flow<Response>) : Flow<ApiResponse<CaptchaBean?>> {
    override suspend fun collect(collector: FlowCollector<ApiResponse<CaptchaBean?>>) {
        upstream.collect(LoginMobileCaptchaCollector(collector))
    }
}
