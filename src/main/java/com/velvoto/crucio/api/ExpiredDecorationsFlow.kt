package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes every upstream value through ExpiredDecorationsMapCollector, with no buffering.
 */
internal class ExpiredDecorationsFlow(private val flow: Flow<okhttp3.Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(ExpiredDecorationsMapCollector(collector))
    }
}
