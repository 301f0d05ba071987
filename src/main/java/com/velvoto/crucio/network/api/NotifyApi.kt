/*
 * Builds the notify-count request, hands it to SkyHttp.execute, and returns the resulting response
 * flow wrapped by AllCountFlow as NotifyCountResponse values.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.api.build
import unnamed.NotifyCountResponse
import kotlinx.coroutines.flow.Flow
import li.etc.skyhttpclient.SkyHttp

object NotifyApi {

    suspend fun allCount(): Flow<NotifyCountResponse> {
        val request = ApiUrl.builder("/v6/notify/count").build()
        val response = SkyHttp.execute(request)
        return AllCountFlow(response)
    }
}
