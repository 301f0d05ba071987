/*
 * Turns each detail state into a Boolean for the downstream collector: true when the story's
 * dialog list is empty, otherwise false.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcWritingDetailState

class EmptyFlowCollector(
    @JvmField val downstream: FlowCollector<Boolean>
) : FlowCollector<UgcWritingDetailState> {
    override suspend fun emit(value: UgcWritingDetailState) {
        val empty = value.story.dialogs.isEmpty()
        downstream.emit(empty)
    }
}
