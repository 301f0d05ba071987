/*
 * Refreshes session permissions on the IO dispatcher and notifies the active streaming view model
 * on each emission, ignoring the value; fetch errors are only printed.
 */
package com.velvoto.crucio.live.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class RefreshSessionPermissionLambda(private val repository: LiveManagerRepository, private val manager: LiveManager) {
    suspend operator fun invoke() {
        repository.refreshSessionPermission()
            .flowOn(Dispatchers.IO)
            .catch { it.printStackTrace() }
            .collect {
                manager.activeStreamingViewModel?.notifyPermissionUpdate()
            }
    }
}
