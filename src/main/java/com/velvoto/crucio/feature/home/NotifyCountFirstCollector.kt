/*
 * Forwards only the moment user feeds count from each notify count response to the downstream
 * collector.
 */
package com.velvoto.crucio.feature.home

import kotlinx.coroutines.flow.FlowCollector
import unnamed.NotifyCountResponse

class NotifyCountFirstCollector(private val downstream: FlowCollector<Int>): FlowCollector<NotifyCountResponse> {
    override suspend fun emit(value: NotifyCountResponse) {
        downstream.emit(value.momentUserFeedsCount)
    }
}
