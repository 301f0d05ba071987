/*
 * Forwards each segment-extras value's autoPaymentEnabled flag downstream, sending false when the
 * value or the flag is null.
 */
package com.velvoto.crucio.feature.story3.reader

import kotlinx.coroutines.flow.FlowCollector
import unnamed.Story3SegmentExtras

/**
 * Story3 标志位收集器
 */
class Story3FlagCollector(val downstream: FlowCollector<Boolean>) : FlowCollector<Story3SegmentExtras?> {
    override suspend fun emit(value: Story3SegmentExtras?) {
        downstream.emit(value?.autoPaymentEnabled ?: false)
    }
}
