/*
 * Sends the user UUID to the blacklist-remove endpoint, then emits the single User that
 * UserApi.a.B returns for that same UUID.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.network.request.JsonRequestParams
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import lc.ResponseParser
import li.etc.skyhttpclient.SkyHttp
import pb.User
import unnamed.User

suspend fun FlowCollector<User>.blockRemove(userUuid: String) {
    val params = JsonRequestParams()
    params.put("user_uuid", userUuid)
    // single() waits for exactly one response and throws otherwise, so any failure here ends the
    // call before a user is emitted.
    ApiUrl
        .a.a("/v4/user/blacklist/remove")
        .g(params.toJSONString())
        .let { SkyHttp.c.c(it) }
        .map { ResponseParser.a.b(it, Unit::class.java) }
        .single()

    UserApi
        .a.B(userUuid)
        .single()
        .let { emit(it) }
}
