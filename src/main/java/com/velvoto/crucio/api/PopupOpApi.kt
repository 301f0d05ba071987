package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.ApiDefaults
import unnamed.ApiResponse
import unnamed.CommonUtils2
import unnamed.HomeOpSlotBean

object PopupOpApi {
    suspend fun get(): Flow<ApiResponse<HomeOpSlotBean>> {
        // The /v11/popup result is decoded into the home op slot when collected, as PopupApi does.
        val request = CommonUtils2.createRequest(ApiUrl.INSTANCE, "/v11/popup")
        return SkyHttpClient.execute(request).map { ApiDefaults.parseResponse<HomeOpSlotBean>(it) }
    }

    /** The home screen's popup op slot; the same request as get(). */
    suspend fun fetchHomePopup() = get()
}
