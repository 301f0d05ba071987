/*
 * Blocks a user, then fetches and emits that user's block state: the uuid goes as a JSON body to
 * the blacklist add endpoint first.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.network.request.JsonRequestParams
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import li.etc.skyhttpclient.SkyHttp
import unnamed.User

/**
 *
 * 拉黑用户，
 *
 */
internal suspend fun FlowCollector<User>.blockAddRequest(userUuid: String) {
    val params = JsonRequestParams()
    params.put("user_uuid", userUuid)
    val request = ApiUrl.createRequest("/v4/user/blacklist/add").toRequest(params.toJSONString())
    val responseFlow = SkyHttp.client.execute(request)
    // single() throws unless exactly one result arrives, and the block state query below waits for
    // it.
    BlockAddFlow(responseFlow).single()

    val user = UserApi.getBlockState(userUuid).single()
    this.emit(user)
}
