package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.LoginResponse

/**
 * Each collection re-collects upstream and decodes responses through LoginMobileCaptchaCollector.
 */
class LoginMobileCaptchaFlow(
    private val upstream: Flow<Response>
) : Flow<LoginResponse?> {
    override suspend fun collect(collector: FlowCollector<LoginResponse?>) {
        upstream.collect(LoginMobileCaptchaCollector(collector))
    }
}
