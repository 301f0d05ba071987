/*
 * Adapts a flow of raw HTTP responses into batch unlock results, each collection wrapping the
 * downstream collector in BatchUnlockingProductCollector.
 */
package com.velvoto.crucio.api

import unnamed.BatchUnlockResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class BatchUnlockingProductFlow(@JvmField val flow: Flow<Response>) : Flow<BatchUnlockResponse> {
    override suspend fun collect(collector: FlowCollector<BatchUnlockResponse>) {
        flow.collect(BatchUnlockingProductCollector(collector))
    }
}
