/*
 * Emits the basis of each Story3SegmentExtras value downstream, and emits null when the value
 * itself is null.
 */
package com.velvoto.crucio.feature.story3.green_mode

import kotlinx.coroutines.flow.FlowCollector
import unnamed.Story3SegmentExtras

class ChapterMapCollector(
    val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit((value as Story3SegmentExtras?)?.basis)
    }
}
