package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import lc.ImageUrls
import li.etc.skyhttpclient.HttpClient
import lc.ResponseParser as ApiResponseParser

object LiveActApi {
    suspend fun anchorRegister(): Flow<Unit> {
        // Builds the request from a fixed path with no parameters.
        val request = ImageUrls.api("/activity/a2023/anchor-register").toRequest()
        // Each response is parsed with Unit as the type, so the flow only reports completion or
        // failure.
        return HttpClient.execute(request).map { response ->
            ApiResponseParser.parse(response, Unit::class.java)
        }
    }
}
