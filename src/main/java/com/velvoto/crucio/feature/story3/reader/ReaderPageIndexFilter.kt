/*
 * Forwards a page index only when it is non-negative and above the view model's
 * lastLoggedProgress; with that at 4, index 5 passes while 4 and 3 drop.
 */
package com.velvoto.crucio.feature.story3.reader

import kotlinx.coroutines.flow.FlowCollector

class ReaderPageIndexFilter(
    private val downstream: FlowCollector<Int>,
    private val viewModel: Story3ReaderViewModel
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value >= 0 && value > viewModel.lastLoggedProgress) {
            downstream.emit(value)
        }
    }
}
