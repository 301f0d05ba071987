/*
 * Renames a card with a JSON body holding the new name, then refetches the current user and emits
 * that user.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.network.request.JsonRequestParams
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import li.etc.skyhttpclient.SkyHttp
import unnamed.User

internal suspend fun FlowCollector<User>.useCardRename(cardUuid: String, name: String) {
    val builder = ApiUrl.newBuilder("/v10/user/cards/${cardUuid}")
    val request = JsonRequestParams().apply {
        put("name", name)
    }.let { builder.putJson(it.toJSONString()) }

    // The ApiResult is discarded; single() only waits for exactly one response.
    UseCardRenameFlow(SkyHttp.execute(request)).single()
    // Skips the user refetch if cancelled during the rename.
    currentCoroutineContext().ensureActive()

    val user = UserApi.fetchCurrentUser(true).single()
    emit(user)
}
