/*
 * Refreshes the view model's UGC collection on each Unit emission; the value itself carries
 * nothing, only the signal matters.
 */
package com.velvoto.crucio.ui.ugc.detail

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel

class ToBeContinuedCollector(
    private val viewModel: UgcDetailViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.refreshUgcCollection()
    }
}
