/*
 * For logged-in users only, calls UserApi.updateLoginProfile() and awaits its one value,
 * discarding it; any other emission count throws.
 */
package com.velvoto.crucio.service

import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.api.UserApi
import kotlinx.coroutines.flow.single

class UpdateLoginProfileWorker : WorkerManager.Worker {
    override suspend fun doWork() {
        if (!AuthStore.peekInstance().isLoggedIn()) {
            return
        }

        UserApi.updateLoginProfile().single()
    }
}
