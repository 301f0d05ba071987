/*
 * Forwards the basis of each segment extras value, or null when the extras value itself is null.
 */
package com.velvoto.crucio.feature.story3.reader

import kotlinx.coroutines.flow.FlowCollector
import unnamed.Story3BasisModel
import unnamed.Story3SegmentExtras

class ReaderItemMapper(private val downstream: FlowCollector<Story3BasisModel?>) : FlowCollector<Story3SegmentExtras?> {
    override suspend fun emit(value: Story3SegmentExtras?) {
        downstream.emit(value?.basis)
    }
}
