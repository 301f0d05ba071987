package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.ApiDefaults
import unnamed.ApiResponse
import unnamed.HomeOpSlotBean

object PopupApi {
    /**
     * 首页弹窗：the op slot the home screen shows as a dialog at the end of its guide steps; no data
     * means there is nothing to show.
     */
    suspend fun fetchPopup(): Flow<ApiResponse<HomeOpSlotBean>> {
        val request = ApiUrl.buildUri("/v11/popup").get()
        return SkyHttpClient.execute(request).map { ApiDefaults.parseResponse<HomeOpSlotBean>(it) }
    }
}
