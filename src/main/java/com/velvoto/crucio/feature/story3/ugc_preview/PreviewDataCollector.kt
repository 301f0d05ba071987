/*
 * Maps each emitted segment extras to its basis and forwards it; a null extras becomes a null
 * emission downstream.
 */
package com.velvoto.crucio.feature.story3.ugc_preview

import kotlinx.coroutines.flow.FlowCollector
import unnamed.Story3BasisModel
import unnamed.Story3SegmentExtras

class PreviewDataCollector(val downstream: FlowCollector<Story3BasisModel?>) : FlowCollector<Story3SegmentExtras?> {
    override suspend fun emit(value: Story3SegmentExtras?) {
        downstream.emit(value?.basis)
    }
}
