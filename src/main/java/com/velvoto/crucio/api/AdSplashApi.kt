/*
 * Reports a shown ad splash by posting its uuid as a JSON body to the splash endpoint, then hands
 * the HTTP client's result to AdSplashShownFlow.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.coroutines.flow.Flow
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.JsonObjectBuilder2

object AdSplashApi {

    suspend fun reportSplashShown(uuid: String): AdSplashShownFlow {
        val params = JsonObjectBuilder2().apply {
            putString("ad_splash_uuid", uuid)
        }.toString()

        val uri = ApiUrl.buildUri("/v10/ad_splash/shown")
        val request = uri.toRequest(params, "POST")
        return AdSplashShownFlow(SkyHttpClient.execute(request))
    }
}
