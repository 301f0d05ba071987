/*
 * Wraps a flow of raw HTTP responses so that each one goes through
 * UserApiBindMobileCaptchaFlowCollector, which emits an ApiResponse of optional CaptchaLoginData
 * or throws.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.CaptchaLoginData

class UserApiBindMobileCaptchaFlow(private val flow: Flow<Response>) : Flow<ApiResponse<CaptchaLoginData?>> {
    override suspend fun collect(collector: FlowCollector<ApiResponse<CaptchaLoginData?>>) {
        flow.collect(UserApiBindMobileCaptchaFlowCollector(collector))
    }
}
