/*
 * Wraps an upstream flow so that every collect call passes its values through a fresh
 * IndexFilterCollector holding the view model.
 */
package com.velvoto.crucio.feature.story3.green_mode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteringStateFlow(
    private val upstream: Flow<Any?>,
    private val model: Story3GreenReaderViewModel
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(IndexFilterCollector(collector, model))
    }
}
