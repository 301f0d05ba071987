/*
 * Forwards each segment-extras value's paymentProducts list downstream, sending an empty list when
 * the value or the list is null.
 */
package com.velvoto.crucio.feature.story3.reader

import kotlinx.coroutines.flow.FlowCollector
import unnamed.Story3SegmentExtras

/**
 * Story3 列表收集器
 */
class Story3ListCollector(val downstream: FlowCollector<List<*>>) : FlowCollector<Story3SegmentExtras?> {
    override suspend fun emit(value: Story3SegmentExtras?) {
        downstream.emit(value?.paymentProducts ?: emptyList<Any>())
    }
}
