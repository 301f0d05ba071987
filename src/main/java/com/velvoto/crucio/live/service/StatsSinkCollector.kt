/*
 * A flow collector that drains a Unit flow and keeps nothing.
 */
package com.velvoto.crucio.live.service

import kotlinx.coroutines.flow.FlowCollector

object StatsSinkCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Emitted values are discarded.
    }

}
