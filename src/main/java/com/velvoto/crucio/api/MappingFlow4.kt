/*
 * Turns a Response flow into a Flow<Any?> by collecting it through a StoryUuidCollector2 wrapping
 * the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MappingFlow4(private val source: Flow<Response>) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(StoryUuidCollector2(collector))
    }
}
