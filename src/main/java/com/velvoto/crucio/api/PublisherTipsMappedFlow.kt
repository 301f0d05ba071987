/*
 * Exposes a Response flow as a flow of nullable DiscoveryPublisherTipsResponse, routing each
 * response through ResponseDataCollector28 when collected.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class PublisherTipsMappedFlow(
    @JvmField val source: Flow<Response>
) : Flow<unnamed.DiscoveryPublisherTipsResponse?> {

    override suspend fun collect(collector: FlowCollector<unnamed.DiscoveryPublisherTipsResponse?>) {
        source.collect(ResponseDataCollector28(collector))
    }

}
