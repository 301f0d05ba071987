/*
 * Collects the repository's viewer-stream-removed flow on the IO dispatcher and destroys the
 * manager with the same reason tag.
 */
package com.velvoto.crucio.live.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class CoLiveDestroyByViewerTask(
    private val repository: LiveManagerRepository,
    private val manager: LiveManager
) {
    suspend operator fun invoke() {
        repository.viewerStreamRemoved()
            .flowOn(Dispatchers.IO)
            .catch {
                manager.destroy("coLiveDestroyByViewer")
            }.collect {
                manager.destroy("coLiveDestroyByViewer")
            }
    }
}
