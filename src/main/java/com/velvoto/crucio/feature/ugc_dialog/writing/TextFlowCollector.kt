/*
 * Forwards the story's background image uuid from each detail state to the downstream collector,
 * one emit per state, possibly null.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcWritingDetailState

class TextFlowCollector(
    @JvmField val downstream: FlowCollector<String?>
) : FlowCollector<UgcWritingDetailState> {
    override suspend fun emit(value: UgcWritingDetailState) {
        downstream.emit(value.story.backgroundImageUuid)
    }
}
