/*
 * Routes each HTTP response from the source through UseCardStoryFreeCollector before anything
 * reaches the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CardStoryFreeFlow(val source: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(UseCardStoryFreeCollector(collector))
    }
}
