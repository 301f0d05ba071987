/*
 * Turns each segment-extras value into a nullable flag: true only when basis has a non-empty
 * permissionLock and freeDialogCount is zero, null when the value or basis is null.
 */
package com.velvoto.crucio.feature.story3.reader

import kotlinx.coroutines.flow.FlowCollector
import unnamed.Story3SegmentExtras

/**
 * Story3HasPages 收集器
 */
class Story3HasPagesCollector(val downstream: FlowCollector<Boolean?>) : FlowCollector<Story3SegmentExtras?> {
    override suspend fun emit(value: Story3SegmentExtras?) {
        val result = value?.basis?.let { basis ->
            !basis.permissionLock.isNullOrEmpty() && basis.freeDialogCount == 0
        }
        downstream.emit(result)
    }
}
