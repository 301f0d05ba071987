/*
 * Builds a request to the invite endpoint, adding a "code" query parameter only when one is given,
 * and returns a flow of the parsed Unit response.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.HttpClient
import unnamed.ApiDefaults
import unnamed.QueryParams

object InviteApi {
    suspend fun invite(code: String?): Flow<Unit> {
        return ApiUrl.builder("/v1/invite")
            .let { builder ->
                QueryParams().apply {
                    // A null or empty code is left out entirely, so no empty parameter is sent.
                    if (!code.isNullOrEmpty()) {
                        put("code", code)
                    }
                }.let { params ->
                    builder.query(params)
                }
            }
            .build()
            .let { request ->
                HttpClient.execute(request)
            }.map { response ->
                // Checks the ticket header, decodes the body and throws on a non-zero "code".
                ApiDefaults.parseResponse<Unit>(response)
            }
    }
}
