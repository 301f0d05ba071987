/*
 * Passes every item of the source flow to an ImageResponseCollector wrapping the caller's
 * collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("SameParameterValue")
class ResponseMappingFlow3(private val source: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ImageResponseCollector(collector))
    }
}
