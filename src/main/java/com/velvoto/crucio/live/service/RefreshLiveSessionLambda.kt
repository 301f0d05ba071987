/*
 * Fetches the live session on the IO dispatcher and, unless the repository is invalid (then it
 * reconnects), pushes the session, seats and key scores to the active streaming view model and
 * refreshes streamers.
 */
package com.velvoto.crucio.live.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class RefreshLiveSessionLambda(private val repository: LiveManagerRepository, private val manager: LiveManager) {
    suspend operator fun invoke() {
        repository.fetchLiveSession()
            .flowOn(Dispatchers.IO)
            .catch { it.printStackTrace() }
            .collect {
                if (repository.isInvalid) {
                    manager.reconnect()
                } else {
                    // Read once so all three updates reach the same model; when it is null, only
                    // refreshStreamers runs.
                    val model = manager.activeStreamingViewModel
                    model?.sessionUpdated(it)
                    model?.updateCurrentSeats(repository.session().seats())
                    model?.updateKeyScores(repository.session().keyScores())
                    manager.refreshStreamers()
                }
            }
    }
}
