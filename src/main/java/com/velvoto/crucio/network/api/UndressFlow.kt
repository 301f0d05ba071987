/*
 * Maps each response through ResponseParser.parseApiResponse with Void as the type, emitting the
 * ApiResult it returns.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.ApiResult
import lc.ResponseParser
import okhttp3.Response

fun Flow<Response>.undress(): Flow<ApiResult<Void>> {
    return map {
        ResponseParser.parseApiResponse(it, Void::class.java)
    }
}
