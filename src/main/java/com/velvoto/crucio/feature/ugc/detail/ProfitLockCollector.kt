/*
 * Refreshes the view model's UGC collection each time the profit lock toggle flow emits.
 */
package com.velvoto.crucio.feature.ugc.detail

import kotlinx.coroutines.flow.FlowCollector

class ProfitLockCollector(private val viewModel: UgcDetailViewModel) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.refreshUgcCollection()
    }
}
