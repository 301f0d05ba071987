/*
 * Wraps a response flow so that each collection runs it through AugcApiCollectionOfflineCollector,
 * which emits Unit for every upstream response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class AugcApiCollectionOfflineFlow(
    private val flow: Flow<Response>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(AugcApiCollectionOfflineCollector(collector))
    }
}
