package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ApiResponseFlow4(private val source: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Every upstream value passes through the wrapping collector before reaching the caller.
        source.collect(QpayCompleteOrderCollector(collector))
    }
}
