/*
 * A Worker that fetches the AI chat limit info and publishes it into AuthStore's pendingState. It
 * runs only for a logged-in user, so logged-out users trigger no request.
 */
package com.velvoto.crucio.base.service

import com.velvoto.crucio.api.AiApi
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.flow.single
import unnamed.Worker

class AiChatCountUpdateWorker : Worker {
    override suspend fun execute() {
        val authStore = AuthStore.getInstance()
        if (!authStore.isLoggedIn) {
            return
        }

        val response = AiApi.getAiChatLimitInfo().single()
        authStore.pendingState.value = response
    }
}
