/*
 * Refreshes the view model's UGC collection on each Unit emission; the emitted value carries no
 * data of its own.
 */
package com.velvoto.crucio.ui.ugc.detail

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel

class ProfitLockCollector(
    private val viewModel: UgcDetailViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.refreshUgcCollection()
    }
}
