/*
 * Wraps a response flow so that CollectionApiDiscussionsCollector decodes each collected response
 * into a discussion page.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class CollectionApiDiscussionsFlow(
    private val flow: Flow<Response>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        return flow.collect(CollectionApiDiscussionsCollector(collector))
    }
}
