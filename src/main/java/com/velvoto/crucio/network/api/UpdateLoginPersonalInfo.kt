/*
 * Sends a personal-info update and then emits the fetched logged-in user, never null, without
 * checking login state first.
 */
package com.velvoto.crucio.network.api

import app.user.UserProfile
import com.velvoto.crucio.network.request.JsonRequestParams
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single

internal suspend fun FlowCollector<UserProfile>.emitLoginPersonalInfo(params: JsonRequestParams) {
    // Waits for the update to finish; its result is not used.
    ProfileApi.updatePersonalInfo(params).single()
    // Cancellation is checked between the two requests, so a cancelled caller skips the user
    // fetch.
    currentCoroutineContext().ensureActive()
    // Throws unless exactly one profile arrives.
    val user = UserApi.getLoginUser(true).single()
    emit(user)
}
