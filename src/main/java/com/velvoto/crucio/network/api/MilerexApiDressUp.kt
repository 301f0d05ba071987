/*
 * Tells the server which milerex the user shows, then refetches the current user, publishes it
 * through UserObserverViewModel and emits it once; nothing runs until the flow is collected.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.network.request.JsonRequestParams
import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import lc.ResponseParser
import li.etc.skyhttpclient.SkyHttp
import unnamed.User

internal fun dressUp(milerexUuid: String): Flow<User> = flow {
    val params = JsonRequestParams().apply {
        put("milerex_uuid", milerexUuid)
    }
    val request = ApiUrl.url("/v11/user/showing-milerex").postJson(params.toJSONString())

    // Wait for the server to accept the change before refreshing the user
    SkyHttp.flow(request).map { ResponseParser.parse(it, String::class.java) }.single()
    // Throws if the collector was cancelled during the POST, so no user is fetched or published
    // after cancellation.
    currentCoroutineContext().ensureActive()

    // single() throws unless the fetch yields exactly one user.
    val user = UserApi.fetchCurrentUser(true).single()
    UserObserverViewModel.updateUser(user)
    emit(user)
}
