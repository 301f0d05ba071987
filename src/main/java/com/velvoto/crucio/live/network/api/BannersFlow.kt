/*
 * Wraps a response flow so that collecting it yields one banner list per upstream response,
 * decoded by BannersCollector; nothing runs until collection.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import nb.LiveBanner as Banner
import okhttp3.Response

class BannersFlow(private val flow: Flow<Response>) : Flow<List<Banner>> {
    override suspend fun collect(collector: FlowCollector<List<Banner>>) {
        flow.collect(BannersCollector(collector))
    }
}
