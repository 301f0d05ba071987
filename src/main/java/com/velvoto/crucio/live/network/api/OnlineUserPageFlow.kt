/*
 * Adapts a Response flow into OnlineUserPage values, starting a new collection of source per
 * collect call via OnlineUserPageCollector.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import nb.OnlineUserPage
import okhttp3.Response

class OnlineUserPageFlow(
    private val source: Flow<Response>
) : Flow<OnlineUserPage> {
    override suspend fun collect(collector: FlowCollector<OnlineUserPage>) {
        source.collect(OnlineUserPageCollector(collector))
    }
}
