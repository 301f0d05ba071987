/*
 * Wraps a response flow so each collection decodes responses through a FeedUserPageCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class FeedUserPageFlow(private val flow: Flow<Response>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(FeedUserPageCollector(collector))
    }
}
