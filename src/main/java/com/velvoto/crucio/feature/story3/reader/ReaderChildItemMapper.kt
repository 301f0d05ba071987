/*
 * Turns each segment extras value into the model built from its basis, passing null downstream
 * when either the extras or its basis is null.
 */
package com.velvoto.crucio.feature.story3.reader

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CommentItemData
import unnamed.Story3SegmentExtras

class ReaderChildItemMapper(private val downstream: FlowCollector<CommentItemData?>) : FlowCollector<Story3SegmentExtras?> {
    override suspend fun emit(value: Story3SegmentExtras?) {
        downstream.emit(value?.basis?.buildModel())
    }
}
