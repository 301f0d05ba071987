/*
 * Exposes an upstream response flow as a flow of CollectionList; every collect wraps the given
 * collector and re-collects the upstream.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import app.data.story.CollectionList

class CollectionListMapFlow(
    private val flow: Flow<Response>
) : Flow<CollectionList?> {
    override suspend fun collect(collector: FlowCollector<CollectionList?>) {
        flow.collect(CollectionListMapCollector(collector))
    }
}
