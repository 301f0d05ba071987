/*
 * Forwards the story's character list from each detail state to the downstream collector, which
 * only sees a list of unknown elements.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcWritingDetailState

class WriterListFlowCollector(
    @JvmField val downstream: FlowCollector<List<*>>
) : FlowCollector<UgcWritingDetailState> {
    override suspend fun emit(value: UgcWritingDetailState) {
        downstream.emit(value.story.characters)
    }
}
