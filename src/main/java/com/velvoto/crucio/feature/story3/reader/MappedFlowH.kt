package com.velvoto.crucio.feature.story3.reader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CommentItemData
import unnamed.Story3SegmentExtras

// Passes every upstream value through ReaderChildItemMapper to the downstream collector.
class MappedFlowH(private val upstream: Flow<Story3SegmentExtras?>) : Flow<CommentItemData?> {
    override suspend fun collect(collector: FlowCollector<CommentItemData?>) {
        // Each collect builds a fresh mapper, so no mapper state carries over between separate
        // collections.
        upstream.collect(ReaderChildItemMapper(collector))
    }
}
