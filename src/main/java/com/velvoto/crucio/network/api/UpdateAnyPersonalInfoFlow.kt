/*
 * Sends the personal-info request, then fetches the user and emits it, but only while AuthStore
 * reports a login; otherwise it emits null and stops without fetching.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.request.JsonRequestParams
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import unnamed.User

internal fun updateAnyPersonalInfoFlow(params: JsonRequestParams): Flow<User?> = flow {
    ProfileApi.requestPersonalInfo(params).single()
    if (!AuthStore.instance.isLogin()) {
        emit(null)
        return@flow
    }

    // Checks for cancellation so the user fetch is not started if the collector was cancelled
    // during the first request.
    currentCoroutineContext().ensureActive()
    val user = UserApi.fetchUser(true).single()
    emit(user)
}
