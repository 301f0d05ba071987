/*
 * Turns a stream of story basis responses into story wrappers, converting each one through the
 * repository as it is collected.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryBasisResponse as DialogEntry
import unnamed.StoryWrapper as DialogItem

class CheckAutoPaymentFlow(
    private val flow: Flow<DialogEntry>,
    private val repository: StoryDataRepository
) : Flow<DialogItem> {
    override suspend fun collect(collector: FlowCollector<DialogItem>) {
        // The upstream flow starts only here, and starts again on every collect call.
        return flow.collect(CheckAutoPaymentFlowCollector(collector, repository))
    }
}
