/*
 * Flow collector that calls refreshUgcCollection on the wrapped UgcDetailViewModel for every
 * emitted Unit, ignoring the value itself.
 */
package com.velvoto.crucio.ui.ugc.detail

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel

class CollectionReOnlineCollector(private val viewModel: UgcDetailViewModel) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.refreshUgcCollection()
    }
}
