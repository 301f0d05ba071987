/*
 * Registers for an activity endpoint and returns the parsed result as a cold flow.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.api.toRequest
import li.etc.skyhttpclient.HttpClient
import lc.ResponseParser as ApiResponseParser

object LiveActApi {
    suspend fun anchorRegister(): Flow<Unit> {
        val request = ApiUrl.url("/activity/a2023/anchor-register").toRequest()
        // Each emitted response is parsed with Unit as the target type, so collectors receive no
        // body value.
        return HttpClient.execute(request).map { response ->
            ApiResponseParser.parse(response, Unit::class.java)
        }
    }
}
