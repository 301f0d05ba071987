/*
 * Turns an untyped flow into a Unit flow by sending every upstream value through
 * RemoveCommentResponseCollector when it is collected.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RemoveCommentFlow(private val flow: Flow<Any>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(RemoveCommentResponseCollector(collector))
    }
}
