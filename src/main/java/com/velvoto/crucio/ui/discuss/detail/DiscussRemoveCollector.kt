/*
 * On each value the removal flow emits, adds the held discussion uuid to
 * DiscussDeletedObserverViewModel.
 */
package com.velvoto.crucio.ui.discuss.detail

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.base.viewmodel.DiscussDeletedObserverViewModel

class DiscussRemoveCollector(private val uuid: String) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        DiscussDeletedObserverViewModel.add(uuid)
    }
}
