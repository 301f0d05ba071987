/*
 * Exposes a response flow as a flow of collection pages; parsing happens only inside collect,
 * where each response passes through AugcApiCollectionPageCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AugcCollectionStoriesResponse as CollectionPage

internal class AugcApiCollectionPageFlow(
    private val flow: Flow<Response>
) : Flow<CollectionPage> {
    override suspend fun collect(collector: FlowCollector<CollectionPage>) {
        flow.collect(AugcApiCollectionPageCollector(collector))
    }
}
