/*
 * Keeps the latest live event in a state flow, starting at Initial, and publishes new events
 * through coroutines on its own scope.
 */
package com.velvoto.crucio.live.service

import java.io.Closeable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import livemodel.LiveEvent

class LiveViewModel : Closeable {
    val scope = ViewModelScope()
    val state = MutableStateFlow<LiveEvent>(LiveEvent.Initial)

    override fun close() {
        scope.cancel()
    }

    /**
     * Once close has cancelled the scope, later updates are dropped.
     */
    fun updateState(state: LiveEvent) {
        scope.launch {
            if (state != this@LiveViewModel.state.value) {
                this@LiveViewModel.state.emit(state)
            }
        }
    }
}
