/*
 * Fetches the profile balance once via ProfileApi and stores it in AuthStore, after an optional
 * delay in milliseconds.
 */
package com.velvoto.crucio.service

import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.ProfileApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.single

class ProfileBalanceWorker(private val delayDuration: Long = 0) : WorkerManager.Worker {
    override suspend fun doWork() {
        // Logged-out users are skipped before any delay or request.
        if (!AuthStore.peekInstance().isLoggedIn()) {
            return
        }

        if (delayDuration > 0) {
            delay(delayDuration)
        }

        AuthStore.peekInstance().setBalance(
            ProfileApi.profileBalance().single()
        )
    }
}
