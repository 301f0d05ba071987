package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.CommonUtils2

object PopupOpApi {
    suspend fun get(): PopupGetFlow {
        // The /v11/popup result is wrapped in PopupGetFlow, which decodes it when collected.
        val request = CommonUtils2.createRequest(ApiUrl.INSTANCE, "/v11/popup")
        return PopupGetFlow(SkyHttpClient.execute(request))
    }
}
