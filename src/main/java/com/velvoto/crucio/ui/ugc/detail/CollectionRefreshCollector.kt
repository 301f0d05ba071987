/*
 * Flow collector that calls bindCollection on the wrapped view model for every emitted Unit,
 * ignoring the value.
 */
package com.velvoto.crucio.ui.ugc.detail

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel

class CollectionRefreshCollector(private val viewModel: UgcDetailViewModel) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.bindCollection()
    }
}
