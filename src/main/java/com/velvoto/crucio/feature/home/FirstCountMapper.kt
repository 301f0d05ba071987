/*
 * Passes only the system count of each notification-count response to the wrapped collector.
 */
package com.velvoto.crucio.feature.home

import kotlinx.coroutines.flow.FlowCollector
import unnamed.NotifyCountResponse

class FirstCountMapper(val collector: FlowCollector<Int>) : FlowCollector<NotifyCountResponse> {
    override suspend fun emit(value: NotifyCountResponse) {
        collector.emit(value.systemCount)
    }
}
