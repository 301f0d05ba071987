package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Wraps a response flow so every response passes through BatchUnlockingProductCollector before
 * reaching the caller.
 */
class BatchUnlockingProductFlow(@JvmField val flow: Flow<Response>) : Flow<Response> {
    override suspend fun collect(collector: FlowCollector<Response>) {
        flow.collect(BatchUnlockingProductCollector(collector))
    }
}
