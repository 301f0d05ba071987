/*
 * Sends a personal-info update, then emits the refreshed logged-in user, or null when no one is
 * logged in afterwards.
 */
package com.velvoto.crucio.network.api

import app.user.UserProfile
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.request.JsonRequestParams
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single

internal suspend fun FlowCollector<UserProfile?>.emitAnyPersonalInfo(params: JsonRequestParams) {
    // Waits for the update to finish; its result is not used.
    ProfileApi.updatePersonalInfo(params).single()
    // Login state is read only after the update completes.
    if (!AuthStore.getInstance().isLoggedIn) {
        emit(null)
    } else {
        // A coroutine cancelled during the update stops here, before the user request is started.
        currentCoroutineContext().ensureActive()
        // single() throws unless the flow emits exactly one profile.
        val user = UserApi.getLoginUser(true).single()
        emit(user)
    }
}
