/*
 * Collects the repository's end-live flow on the IO dispatcher and destroys the manager on each
 * emission.
 */
package com.velvoto.crucio.live.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class LiveEndByKeeperTask(
    private val repository: LiveManagerRepository,
    private val manager: LiveManager
) {
    suspend operator fun invoke() {
        repository.endLive()
            .flowOn(Dispatchers.IO)
            .catch {
                manager.openLiveRoom(true)
            }.collect {
                manager.destroy("endLiveByKeeper")
            }
    }
}
