/*
 * Turns a flow of OkHttp responses into a flow of CollectionBean values by collecting upstream
 * through a CollectionSubscribeCollector that wraps the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.CollectionBean

class SubscribeFlow2(private val upstream: Flow<Response>) : Flow<CollectionBean> {
    override suspend fun collect(collector: FlowCollector<CollectionBean>) {
        upstream.collect(CollectionSubscribeCollector(collector))
    }
}
