package com.velvoto.crucio.feature.story3.green_mode

import kotlinx.coroutines.flow.FlowCollector

class IndexFilterCollector(
    val downstream: FlowCollector<Any?>,
    val viewModel: Story3GreenReaderViewModel
) : FlowCollector<Any?> {
    // Forwards only non-negative indices that are beyond the view model's current index.
    override suspend fun emit(value: Any?) {
        // Throws if the value is null or not a Number; the cast is unchecked beyond that.
        val index = (value as Number).toInt()
        // Strictly greater, so re-emitting the current index is dropped.
        if (index >= 0 && index > viewModel.lastReadIndex) {
            downstream.emit(value)
        }
    }
}
