/*
 * Posts an optional invite code to /v1/invite and returns a Flow that emits Unit once each
 * response is parsed.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.network.api.base.ApiUrl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.SkyHttp
import lc.ResponseParser
import unnamed.QueryParams

object InviteApi {

    suspend fun invite(code: String?): Flow<Unit> {
        val params = QueryParams()
        // A null or empty code sends the POST with no code parameter at all.
        if (!code.isNullOrEmpty()) {
            params.put("code", code)
        }
        val request = ApiUrl.builder("/v1/invite")
            .params(params)
            .post()

        return SkyHttp.client.request(request).map {
            // The parsed value is discarded, so callers only learn whether the flow completes or
            // fails.
            ResponseParser.parse(it, Void::class.java)
            Unit
        }
    }
}
