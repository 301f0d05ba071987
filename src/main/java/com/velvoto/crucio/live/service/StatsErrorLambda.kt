package com.velvoto.crucio.live.service

import kotlinx.coroutines.flow.FlowCollector

/**
 * Used as a catch handler that swallows every stats error.
 */
private class StatsErrorLambda : (FlowCollector<Unit>, Throwable) -> Unit {
    override fun invoke(collector: FlowCollector<Unit>, e: Throwable) {
        // Errors from the stats flow are ignored.
    }
}
