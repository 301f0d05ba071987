/*
 * Emits the model built from each segment's basis downstream; a null value or basis emits null and
 * skips buildModel.
 */
package com.velvoto.crucio.feature.story3.green_mode

import kotlinx.coroutines.flow.FlowCollector
import unnamed.Story3SegmentExtras

class ContentMapCollector(
    val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit((value as Story3SegmentExtras?)?.basis?.buildModel())
    }
}
