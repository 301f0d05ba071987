/*
 * Maps a response flow to a Unit flow by routing every collection through
 * AugcApiCollectionReOnlineCollector, giving one Unit per response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class AugcApiCollectionReOnlineFlow(
    private val flow: Flow<Response>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(AugcApiCollectionReOnlineCollector(collector))
    }
}
