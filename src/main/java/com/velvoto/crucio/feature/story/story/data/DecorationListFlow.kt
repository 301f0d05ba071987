/*
 * Wraps an upstream response flow so that, when collected, DecorationListCollector turns each
 * response into an ordered decoration item list.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CollectionDecorationResponse
import unnamed.DecorationItemBean

class DecorationListFlow(
    private val upstream: Flow<CollectionDecorationResponse>,
) : Flow<List<DecorationItemBean>> {
    override suspend fun collect(collector: FlowCollector<List<DecorationItemBean>>) {
        upstream.collect(DecorationListCollector(collector))
    }
}
