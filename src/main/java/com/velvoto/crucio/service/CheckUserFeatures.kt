/*
 * Fetches the user's features once a user is logged in and stores them in the auth store.
 */
package com.velvoto.crucio.service

import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.api.UserApi
import feature.UserFeatures
import kotlinx.coroutines.flow.single

class CheckUserFeatures : WorkerManager.WorkerTask {

    override suspend fun execute() {
        if (!AuthStore.getInstance().isLoggedIn()) {
            return
        }

        // single() throws unless exactly one value arrives.
        val result = UserApi.userFeatures().single()
        AuthStore.getInstance().updateFeatures(UserFeatures.create(result))
    }
}
