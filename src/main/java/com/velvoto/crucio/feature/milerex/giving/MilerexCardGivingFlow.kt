package com.velvoto.crucio.feature.milerex.giving

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps an upstream flow so each collection routes its values through a ProductListCollector built with the
 * given view model and keyword.
 */
class MilerexCardGivingFlow<T : Any>(
    private val upstream: Flow<T>,
    private val viewModel: MilerexCardGivingViewModel,
    private val keyword: String
) : Flow<T> {
    /**
     * Each collect call subscribes to upstream anew with a fresh ProductListCollector, so nothing is shared
     * between collectors.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        @Suppress("UNCHECKED_CAST")
        upstream.collect(
            ProductListCollector(
                collector as FlowCollector<Any?>,
                viewModel,
                keyword
            )
        )
    }
}
