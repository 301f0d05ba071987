/*
 * On each emission, removes the moment from the fragment's list by uuid and also registers that
 * uuid with MomentDeletedSyncViewModel.
 */
package com.velvoto.crucio.feature.tag.moment

import com.velvoto.crucio.base.viewmodel.global.MomentDeletedSyncViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class MomentRemoveCollector(
    private val fragment: AlneDexPage2Fragment,
    private val momentUuid: String
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.viewModel.removeItemsByKey(momentUuid)
        MomentDeletedSyncViewModel.add(momentUuid)
    }
}
