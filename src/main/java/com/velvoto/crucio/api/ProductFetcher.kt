/*
 * Executes a request for /v10/product/xyg, wraps it in ProductXygFlow, and retries that flow up to
 * three times on any failure.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.coroutines.flow.retry
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.CommonUtils2

object ProductFetcher {
    suspend fun fetchProduct() = ProductXygFlow(SkyHttpClient.CallExecutor.execute(CommonUtils2.createRequest(ApiUrl.INSTANCE, "/v10/product/xyg")))
        .retry(3) { true }
}
