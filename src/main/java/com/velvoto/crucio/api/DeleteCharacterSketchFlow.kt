/*
 * Wraps an upstream response flow so each collection sends its values through
 * DeleteCharacterSketchCollector before they reach the caller.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeleteCharacterSketchFlow(private val taskFlow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        taskFlow.collect(DeleteCharacterSketchCollector(collector))
    }
}
