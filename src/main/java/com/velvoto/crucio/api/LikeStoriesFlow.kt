/*
 * Internal adapter: collecting it collects the source responses through ResponseCollector3, which
 * feeds the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class LikeStoriesFlow(val source: Flow<Response>)
    : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ResponseCollector3(collector))
    }
}
