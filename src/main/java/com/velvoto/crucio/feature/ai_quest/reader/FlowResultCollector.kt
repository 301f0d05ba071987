package com.velvoto.crucio.feature.ai_quest.reader

import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each value of a request collected through collectWithLogin to its onEach.
 */
class FlowResultCollector<T>(
    private val onEach: (T) -> Unit,
    private val fragment: ZalreViaReaderFragment
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        onEach(value)
    }
}
