/*
 * Wraps an untyped flow so that each upstream value goes through CommentsMapCollector before it
 * reaches the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CommentsFlow(private val flow: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(CommentsMapCollector(collector))
    }
}
