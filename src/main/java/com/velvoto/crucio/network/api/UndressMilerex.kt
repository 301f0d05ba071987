/*
 * Asks the server to stop showing a milerex and waits for its one response. Then it refetches the
 * current user, passes the user to UserObserverViewModel and emits it, in that order.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import li.etc.skyhttpclient.SkyHttp
import lc.ResponseParser
import unnamed.UserBean as User

/**
 * 去除展示的鱼塘
 */
internal suspend inline fun FlowCollector<User>.undressMilerex() {
    // 请求取消展示鱼塘，并等待唯一结果
    SkyHttp.client.fetchFlow(
        ApiUrl.v11("/v11/user/showing-milerex").build(null)
    ).map {
        // The body is parsed as Void and thrown away; single() fails unless exactly one response
        // arrives.
        ResponseParser.parse(it, Void::class.java)
    }.single()

    // Stops here if the coroutine was cancelled during the first request, before the user is
    // refetched.
    coroutineContext.ensureActive()

    // 重新获取当前用户，同步后发射
    UserApi.currentUser(true).single().also {
        UserObserverViewModel.update(it)
        emit(it)
    }
}
