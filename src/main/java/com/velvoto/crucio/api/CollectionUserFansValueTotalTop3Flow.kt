/*
 * Exposes a flow of HTTP responses as a flow of collection pages, decoding each response through
 * the collector when collected.
 */
package com.velvoto.crucio.api

import okhttp3.Response
import unnamed.PickCollectionUserFansValuePageResponse as CollectionInfo

class CollectionUserFansValueTotalTop3Flow(private val flow: kotlinx.coroutines.flow.Flow<Response>) :
    kotlinx.coroutines.flow.Flow<CollectionInfo> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<CollectionInfo>) {
        flow.collect(CollectionUserFansValueTotalTop3Collector(collector))
    }
}
