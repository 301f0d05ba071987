/*
 * Builds requests for the welcome-screen endpoints, runs them through SkyHttpClient and returns
 * the resulting flow inside a typed wrapper without collecting it.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.DeviceInfoCache

object WelcomeApi {
    /**
     * 获取欢迎页 alt 信息
     * */
    suspend fun alt(): WelcomeAltFlow {
        val params = RequestParams().apply {
            // The device OAID from DeviceInfoCache is sent as a string parameter.
            addStringParam("oaid", DeviceInfoCache.getOaid())
        }

        val builder = ApiUrl.buildUri("/v6/welcome/alt")
        // The params are attached to the builder before get() creates the request.
        builder.params = params
        val request = builder.get()
        val flow = SkyHttpClient.execute(request)

        return WelcomeAltFlow(flow)
    }

    /**
     * 是否显示 era selector
     */
    suspend fun shouldShowEraSelector(): EraSelectorFlow {
        // This endpoint sends no parameters and uses POST.
        val request = ApiUrl.buildUri("/v6/welcome/should_show_era_selector").post()
        val flow = SkyHttpClient.execute(request)

        return EraSelectorFlow(flow)
    }
}
