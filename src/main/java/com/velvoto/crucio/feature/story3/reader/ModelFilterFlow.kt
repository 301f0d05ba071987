/*
 * Each collection routes upstream Ints through a new ReaderPageIndexFilter, which is built from
 * the downstream collector and the view model.
 */
package com.velvoto.crucio.feature.story3.reader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ModelFilterFlow(
    private val upstream: Flow<Int>,
    private val viewModel: Story3ReaderViewModel
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(ReaderPageIndexFilter(collector, viewModel))
    }

}
