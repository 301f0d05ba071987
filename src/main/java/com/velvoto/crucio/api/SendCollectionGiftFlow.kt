/*
 * Adapts a response flow into a flow of Any? by collecting the upstream through
 * SendCollectionGiftCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class SendCollectionGiftFlow(private val flow: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(SendCollectionGiftCollector(collector))
    }
}
