/*
 * Builds a request for "/v6/notify/count" on ApiUrl.INSTANCE, executes it through SkyHttpClient,
 * and wraps the resulting flow in NotifyCountFlow.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.CommonUtils2

object NotifyCountApi {
    suspend fun fetchAllCount(): NotifyCountFlow {
        val request = CommonUtils2.createRequest(ApiUrl.INSTANCE, "/v6/notify/count")
        val flow = SkyHttpClient.CallExecutor.execute(request)
        return NotifyCountFlow(flow)
    }
}
