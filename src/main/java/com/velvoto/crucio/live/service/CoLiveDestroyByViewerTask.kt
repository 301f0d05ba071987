package com.velvoto.crucio.live.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class CoLiveDestroyByViewerTask(
    private val repository: LiveManagerRepository,
    private val manager: LiveManager
) {
    suspend operator fun invoke() {
        repository.coLiveDestroyByViewerFlow()
            .flowOn(Dispatchers.IO)
            .catch {
                manager.endLiveRoom()
            }.collect {
                manager.endLiveRoom()
            }
    }
}
