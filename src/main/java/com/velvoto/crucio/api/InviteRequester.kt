/*
 * Builds a POST to /v1/invite, adding the code parameter only when it is non-empty, runs it
 * through SkyHttpClient and hands the resulting flow to InviteFlowMapper.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skyhttpclient.SkyHttpClient

object InviteRequester {
    suspend fun invite(code: String?): InviteFlowMapper {
        val builder = RequestParams()
        if (!code.isNullOrEmpty()) {
            builder.addStringParam("code", code)
        }
        val requestBuilder = ApiUrl.buildUri("/v1/invite")
        requestBuilder.params = builder
        val request = requestBuilder.post()
        val flow = SkyHttpClient.execute(request)
        return InviteFlowMapper(flow)
    }
}
