package com.velvoto.crucio.feature.milerex.giving

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps an upstream flow so each collection routes its values through a Sketch built with the
 * given view model and keyword.
 */
class MilerexCardGivingFlow<T : Any>(
    private val upstream: Flow<T>,
    private val viewModel: MilerexCardGivingViewModel,
    private val keyword: String
) : Flow<T> {
    /**
     * Each collect call subscribes to upstream anew with a fresh Sketch, so nothing is shared
     * between collectors.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(
            Sketch(
                collector,
                viewModel,
                keyword
            )
        )
    }
}
