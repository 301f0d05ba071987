/*
 * For each value emitted by the delete request, passes the fragment view model's momentUuid to
 * MomentDeletedObserverViewModel.add; the Unit itself carries no data.
 */
package com.velvoto.crucio.feature.moment.detail

import com.velvoto.crucio.base.viewmodel.MomentDeletedObserverViewModel
import com.velvoto.crucio.feature.moment.detail2.MomentDetailFragment as MomentDetailPageFragment
import kotlinx.coroutines.flow.FlowCollector

class MomentDeleteCollector(
    private val fragment: MomentDetailPageFragment
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        MomentDeletedObserverViewModel.add(fragment.viewModel.momentUuid)
    }
}
