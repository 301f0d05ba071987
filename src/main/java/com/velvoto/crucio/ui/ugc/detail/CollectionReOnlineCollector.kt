package com.velvoto.crucio.ui.ugc.detail

import kotlinx.coroutines.flow.FlowCollector

class CollectionReOnlineCollector(private val viewModel: UgcDetailViewModel) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Refreshes status only, not a full reload.
        viewModel.refreshCollectionStatus()
    }
}
