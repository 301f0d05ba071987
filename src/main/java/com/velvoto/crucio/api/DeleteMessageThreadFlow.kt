/*
 * Exposes a response flow as a Unit flow; each collected response goes to ResponseCheckCollector7,
 * which wraps the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class DeleteMessageThreadFlow(private val source: Flow<Response>) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(ResponseCheckCollector7(collector))
    }
}
