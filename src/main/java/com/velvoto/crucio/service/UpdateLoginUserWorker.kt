/*
 * Refreshes the stored current user from the network, blocking the calling thread until the fetch
 * finishes.
 */
package com.velvoto.crucio.service

import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.UserApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.runBlocking

class UpdateLoginUserWorker : Runnable {
    override fun run() {
        val ticket = AuthStore.instance.getTicket()
        // Without a stored ticket no request is made; fetch errors are only printed, leaving the
        // stored user unchanged.
        if (ticket.isNullOrEmpty()) {
            return
        }
        runBlocking {
            UserApi.fetchCurrentUser()
                .catch { it.printStackTrace() }
                .collect { AuthStore.instance.updateCurrentUser(it) }
        }
    }
}
