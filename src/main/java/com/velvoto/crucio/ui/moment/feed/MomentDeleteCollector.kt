/*
 * Adds its uuid to MomentDeletedObserverViewModel for each Unit the collected flow emits; emit
 * only forwards to notifyMomentDeleted.
 */
package com.velvoto.crucio.ui.moment.feed

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.base.viewmodel.MomentDeletedObserverViewModel

class MomentDeleteCollector(
    private val uuid: String
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        notifyMomentDeleted(value)
    }

    /**
     * The Unit argument is ignored, so calling this directly acts like one emission.
     */
    suspend fun notifyMomentDeleted(unused: Unit) {
        MomentDeletedObserverViewModel.add(uuid)
    }
}
