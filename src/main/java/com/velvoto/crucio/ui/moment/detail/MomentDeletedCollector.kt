/*
 * Collects the delete-moment flow and, for each emission, adds the fragment's current moment uuid
 * to MomentDeletedObserverViewModel.
 */
package com.velvoto.crucio.ui.moment.detail

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.base.viewmodel.MomentDeletedObserverViewModel

class MomentDeletedCollector(private val fragment: MomentDetailPageFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) = onMomentDeleted(value)

    suspend fun onMomentDeleted(unit: Unit) {
        // This uses the repository's uuid, not the emitted Unit.
        MomentDeletedObserverViewModel.add(fragment.repository.momentUuid)
    }
}
