/*
 * Forwards each detail state's websocket address, which may be null, to the downstream collector,
 * one emit per state.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcWritingDetailState

class DraftFlowCollector(
    @JvmField val downstream: FlowCollector<String?>
) : FlowCollector<UgcWritingDetailState> {
    override suspend fun emit(value: UgcWritingDetailState) {
        downstream.emit(value.websocketUrl)
    }
}
