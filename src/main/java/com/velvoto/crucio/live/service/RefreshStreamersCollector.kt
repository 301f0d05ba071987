/*
 * Acts as a collector for a Unit flow that, on each signal, copies participant seats and key
 * scores from the repository into the active streaming view model.
 */
package com.velvoto.crucio.live.service

import kotlinx.coroutines.flow.FlowCollector

class RefreshStreamersCollector(private val manager: LiveManager, private val repository: LiveManagerRepository) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        onStreamersRefreshed(value)
    }

    /**
     * Does nothing without an active model.
     */
    suspend fun onStreamersRefreshed(it: Unit) {
        manager.activeStreamingViewModel?.updateCurrentSeats(
            repository.participants().seatsUuid
        )
        manager.activeStreamingViewModel?.updateKeyScores(repository.participants().keyScoresUuid)
    }
}
