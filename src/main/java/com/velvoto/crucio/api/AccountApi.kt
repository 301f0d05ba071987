/*
 * Wraps three account endpoints as suspend calls. Each builds its request from an ApiUrl path,
 * runs it through SkyHttpClient.execute and hands the raw result to its own flow type without
 * reading it here.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl

import li.etc.skyhttpclient.SkyHttpClient

import unnamed.JsonObjectBuilder2
import unnamed.createRequest

object AccountApi {

    suspend fun verificationBefore(lastErrorCode: Int): ApiTokenFlow {
        val url = ApiUrl.buildUri("/v7/account/verification/before")
        val body = JsonObjectBuilder2().apply {
            // The caller's last error code is sent in the POST body as the JSON number
            // last_error_code.
            putNumber(lastErrorCode, "last_error_code")
        }
        val request = url.request(body.toString(), "POST")
        return ApiTokenFlow(SkyHttpClient.execute(request))
    }

    suspend fun verificationDetail(): AccountVerificationDetailFlow {
        // Unlike verificationBefore, this call and account pass only a path to createRequest and
        // send no body.
        val request = ApiUrl.createRequest("/v7/account/verification/detail")
        return AccountVerificationDetailFlow(SkyHttpClient.execute(request))
    }

    suspend fun account(): AccountFlow {
        val request = ApiUrl.createRequest("/v7/account")
        return AccountFlow(SkyHttpClient.execute(request))
    }

    /** The older callers' name for [account]. */
    suspend fun fetchAccount(): AccountFlow = account()
}
