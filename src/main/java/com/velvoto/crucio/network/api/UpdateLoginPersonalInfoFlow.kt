/*
 * Sends the personal-info request, then fetches and emits the user with no login check, so the
 * emitted value is non-null.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.network.request.JsonRequestParams
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import unnamed.User

internal fun updateLoginPersonalInfoFlow(params: JsonRequestParams): Flow<User> = flow {
    // single() throws if the request flow emits zero or several items, which ends this flow before
    // the fetch.
    ProfileApi.requestPersonalInfo(params).single()

    currentCoroutineContext().ensureActive()
    val user = UserApi.fetchUser(true).single()
    emit(user)
}
