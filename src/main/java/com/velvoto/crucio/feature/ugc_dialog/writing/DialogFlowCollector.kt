/*
 * Forwards only the story of each detail state to the downstream collector, one emit per state
 * received.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcStoryInfo
import unnamed.UgcWritingDetailState

class DialogFlowCollector(
    @JvmField val downstream: FlowCollector<UgcStoryInfo>
) : FlowCollector<UgcWritingDetailState> {
    override suspend fun emit(value: UgcWritingDetailState) {
        downstream.emit(value.story)
    }
}
