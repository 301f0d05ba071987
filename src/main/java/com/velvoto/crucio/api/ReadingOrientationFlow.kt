/*
 * Adapts a flow of OkHttp responses into a Flow<Any>; each collect wraps the downstream collector
 * in a ReadingOrientationCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ReadingOrientationFlow(
    val source: Flow<Response>
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(
            ReadingOrientationCollector(collector)
        )
    }
}
