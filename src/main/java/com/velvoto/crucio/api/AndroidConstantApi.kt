/*
 * Requests the Android constants endpoint and wraps the executed HTTP response in a
 * ConstantApiFlow for the caller.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skyhttpclient.SkyHttpClient

object AndroidConstantApi {

    suspend fun fetchAndroidConstants(): ConstantApiFlow {
        val request = ApiUrl.createRequest("/v1/constant/android")
        return SkyHttpClient.execute(request).run {
            ConstantApiFlow(this)
        }
    }
}
