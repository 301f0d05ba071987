/*
 * Fetches the live room on the IO dispatcher and passes each result to the active streaming view
 * model, or reconnects when the repository is invalid; fetch errors are only printed.
 */
package com.velvoto.crucio.live.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class RefreshLiveRoomLambda(private val repository: LiveManagerRepository, private val manager: LiveManager) {
    suspend operator fun invoke() {
        repository.fetchLiveRoom()
            .flowOn(Dispatchers.IO)
            .catch { it.printStackTrace() }
            .collect {
                if (repository.isInvalid) {
                    manager.reconnect()
                } else {
                    manager.activeStreamingViewModel?.sessionUpdated(it)
                }
            }
    }
}
