package com.velvoto.crucio.ui.discuss.detail

import com.velvoto.crucio.tools.viewmodel.DiscussDeletedObserverViewModel
import kotlinx.coroutines.flow.FlowCollector

class DiscussRemoveCollector(private val uuid: String) : FlowCollector<Unit> {
    /**
     * Runs once for each value the removal flow emits and broadcasts the deletion of this uuid.
     */
    override suspend fun emit(value: Unit) {
        DiscussDeletedObserverViewModel.notifyDiscussDeleted(uuid)
    }
}
